/*
 * Holds one comment board request that fastjson parses from Unity's JSON. The field names are the
 * JSON keys listed in Function.Key. Every field starts with a default, so a message that omits a
 * key leaves an empty string, a type of 0, or a keyboard flag of true.
 */
package com.lannelix.unity.bridge.commentboard.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class CommentBoardModel {
    /**
     * Expected to carry a CommentFromType code. The default 0 matches none of those codes.
     */
    @JSONField
    private int commentFromType                     = 0;
    @JSONField
    private String commentObjectIdId                = "";
    @JSONField
    private String commentTargetId                  = "";
    @JSONField
    private String commentReplyId                   = "";
    @JSONField
    private String nickName                         = "";
    @JSONField
    private String uid                              = "";
    /**
     * Boxed, so an explicit JSON null stores null here. Check getShowInputKeyBoard for null before
     * unboxing it.
     */
    @JSONField
    private Boolean showInputKeyBoard               = true;

    public int getCommentFromType() {
        return commentFromType;
    }

    public String getCommentObjectIdId() {
        return commentObjectIdId;
    }

    public String getCommentReplyId() {
        return commentReplyId;
    }

    public String getCommentTargetId() {
        return commentTargetId;
    }

    public String getNickName() {
        return nickName;
    }

    public Boolean getShowInputKeyBoard() {
        return showInputKeyBoard;
    }

    public String getUid() {
        return uid;
    }

    public void setCommentFromType(int commentFromType) {
        this.commentFromType = commentFromType;
    }

    public void setCommentObjectIdId(String commentObjectIdId) {
        this.commentObjectIdId = commentObjectIdId;
    }

    public void setCommentReplyId(String commentReplyId) {
        this.commentReplyId = commentReplyId;
    }

    public void setCommentTargetId(String commentTargetId) {
        this.commentTargetId = commentTargetId;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setShowInputKeyBoard(Boolean showInputKeyBoard) {
        this.showInputKeyBoard = showInputKeyBoard;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
