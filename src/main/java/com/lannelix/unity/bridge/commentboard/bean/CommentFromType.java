/*
 * Integer codes stored in CommentBoardModel's commentFromType. None of them is 0, which is the
 * model's default.
 */
package com.lannelix.unity.bridge.commentboard.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommentFromType {

    // 改值必须跟Unity对应跟新
    int onCommentRoomMap                   = 1;
    int onCommentTargetComment             = 2;
    int onCommentTargetReply               = 3;

}
