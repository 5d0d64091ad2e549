/*
 * String constants shared with Unity: interface names that select a handler, and the JSON keys of
 * a comment board payload.
 */
package com.lannelix.unity.bridge.commentboard;

public @interface Function {

    /**
     * CommentBoardModuleDelegate handles the first two when they arrive from Unity.
     */
    @interface InterfaceName {

        // 显示评论组件
        String SHOW_COMMENT_INPUT       = "showCommentInput";
        // 关闭评论组件
        String CLOSE_COMMENT_INPUT       = "closeCommentInput";
        // 评论回复提交响应
        String REPLY_SUBMIT_RESP        = "onCommentReplySumbitResp";
        // 关闭评论组件回调
        String COMMENT_BOARD_CLOSE      = "onCommentBoardClose";
    }

    /**
     * Each key matches a CommentBoardModel field name except SOURCE_REPLY_ID_KEY, which has no
     * field there.
     */
    @interface Key {

        String FROM_TYPE_KEY            = "commentFromType";
        String OBJECT_ID_KEY            = "commentObjectIdId";
        String TARGET_ID_KEY            = "commentTargetId";
        String REPLY_ID_KEY             = "commentReplyId";
        String SOURCE_REPLY_ID_KEY      = "soruceReplyId";
        String NICK_NAME_KEY            = "nickName";
        String UID_KEY                  = "uid";
        String SHOW_INPUT_KEYBOARD_KEY  = "showInputKeyBoard";
    }
}
