/*
 * Message sent when sharing. Depending on which constructor is used, it holds a Type constant
 * together with either a target user (uid and nickname) or a ShareDataEntity payload.
 */
package com.meta.common.entity.invite;

/**
 * ShareMessageEntity ： 分享发送的消息bean
 */
public class ShareMessageEntity {

	/**
	 * Stays -1 until set, which is outside the Type constants 1 to 4.
	 */
	private int type = -1;
	private long uid;
	private String nickName;  //邀请好友的昵称
	private ShareDataEntity shareData;

	public ShareMessageEntity() {
	}

	public String getNickName() {
		return nickName;
	}

	public ShareDataEntity getShareData() {
		return shareData;
	}

	public int getType() {
		return type;
	}

	public long getUid() {
		return uid;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setShareData(ShareDataEntity shareData) {
		this.shareData = shareData;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public @interface Type {
		int USER_CARD = 1;//名片
		int ROOM = 2;//游戏房间
		int AT = 3;//@通知
		int START_CHAT = 4;//使用享元id发一个空格 构建对方的对话框
	}

	public ShareMessageEntity(int type) {
		this.type = type;
	}

	/**
	 * Leaves shareData null.
	 */
	public ShareMessageEntity(int type, long uid, String nickName) {
		this.type = type;
		this.uid = uid;
		this.nickName = nickName;
	}

	/**
	 * Leaves uid at 0 and nickName null; shareData is stored by reference, so later changes to
	 * that object show through this message.
	 */
	public ShareMessageEntity(int type, ShareDataEntity shareData) {
		this.type = type;
		this.shareData = shareData;
	}


}
