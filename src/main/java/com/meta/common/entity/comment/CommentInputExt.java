/*
 * Mutable holder for the extra data a comment input box carries beside its text: ids, a creation
 * time, the reply target and the formatted text sent to the server. Each field is read and written
 * only through its own getter and setter, with no checks or derived values. Callers therefore keep
 * related fields consistent themselves, such as targetCommentId, replyUid and replyNickname.
 */
package com.meta.common.entity.comment;

import com.meta.common.constants.comment.CommentType;

/**
 * CommentInputExt ： 评论输入框的拓展信息，用于维护一些跟评论无关的信息（比如id）
 */
public class CommentInputExt {

	private long id;
	private long createTime;
	private String uploadFormatText;//返回服务器的文本内容（带at 和 话题  的格式）
	private long targetCommentId;
	@CommentType
	private int commentType;
	/**
	 * Starts as an empty string rather than null, so a reader gets "" until a setter stores
	 * something else; setReplyNickname(null) does store null.
	 */
	private String replyNickname = "";
	private long replyUid;
	/**
	 * Has three states: null until setAnchor is called, then TRUE or FALSE.
	 */
	private Boolean isAnchor = null;//是否是主播
	private String sourceObjectId;
	private String sourceTargetReplyId;
	private int unityCommentFromType;

	/**
	 * Returns the boxed value as is, so it is null when never set, and unboxing that result to
	 * boolean throws NullPointerException.
	 */
	public Boolean getAnchor() {
		return isAnchor;
	}

	public int getCommentType() {
		return commentType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public long getId() {
		return id;
	}

	public String getReplyNickname() {
		return replyNickname;
	}

	public long getReplyUid() {
		return replyUid;
	}

	public String getSourceObjectId() {
		return sourceObjectId;
	}

	public String getSourceTargetReplyId() {
		return sourceTargetReplyId;
	}

	public long getTargetCommentId() {
		return targetCommentId;
	}

	public int getUnityCommentFromType() {
		return unityCommentFromType;
	}

	public String getUploadFormatText() {
		return uploadFormatText;
	}

	public void setAnchor(Boolean anchor) {
		isAnchor = anchor;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setReplyNickname(String replyNickname) {
		this.replyNickname = replyNickname;
	}

	public void setReplyUid(long replyUid) {
		this.replyUid = replyUid;
	}

	public void setSourceObjectId(String sourceObjectId) {
		this.sourceObjectId = sourceObjectId;
	}

	public void setSourceTargetReplyId(String sourceTargetReplyId) {
		this.sourceTargetReplyId = sourceTargetReplyId;
	}

	public void setTargetCommentId(long targetCommentId) {
		this.targetCommentId = targetCommentId;
	}

	public void setUnityCommentFromType(int unityCommentFromType) {
		this.unityCommentFromType = unityCommentFromType;
	}

	public void setUploadFormatText(String uploadFormatText) {
		this.uploadFormatText = uploadFormatText;
	}

	/**
	 * Builds a debug string that quotes only uploadFormatText and replyNickname; null fields print
	 * as the word null.
	 */
	@Override
	public String toString() {
		return "CommentInputExt{" + "id=" + id + ", createTime=" + createTime + ", uploadFormatText='" + uploadFormatText + '\'' + ", targetCommentId=" + targetCommentId + ", commentType=" + commentType + ", replyNickname='" + replyNickname + '\'' + ", replyUid=" + replyUid + ", isAnchor=" + isAnchor + ", sourceObjectId=" + sourceObjectId + ", sourceTargetReplyId=" + sourceTargetReplyId + '}';
	}
}
