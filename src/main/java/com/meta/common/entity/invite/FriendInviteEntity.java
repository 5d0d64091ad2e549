/*
 * Serializable pair of an invite code and the inviting user's card, read from a shared QR code
 * through fastjson.
 */
package com.meta.common.entity.invite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * FriendInviteEntity ： 好友邀请实体类，用于存储分享出来的二维码信息
 */
public class FriendInviteEntity implements Serializable {

	/*邀请码*/
	private String inviteCode;
	/*邀请人信息*/
	@JSONField(name = "UserCard")
	private UserCardEntity UserCard;

	public String getInviteCode() {
		return inviteCode;
	}

	public UserCardEntity getUserCard() {
		return UserCard;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setUserCard(UserCardEntity userCard) {
		UserCard = userCard;
	}
}
