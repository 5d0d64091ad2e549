/*
 * Serializable user card read and written by fastjson, each annotated field using its own name as
 * the JSON key through @JSONField. The accessors are plain getters and setters with no checks.
 * Numeric fields therefore stay 0 and strings stay null until set.
 */
package com.meta.common.entity.invite;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * UserCardEntity ： 用户名片的数据结构
 */
public class UserCardEntity implements Serializable {

	/**
	 * Stored as a long; the code fixes no unit or epoch for it.
	 */
	@JSONField(name = "birthDay")
	private long birthDay;
	@JSONField(name = "country")
	private String country;
	@JSONField(name = "focusStatus")
	private int focusStatus;
	@JSONField(name = "introduction")
	private String introduction;
	@JSONField(name = "uid")
	private long uid;
	@JSONField(name = "nickname")
	private String nickname;
	@JSONField(name = "portrait")
	private String portrait;
	@JSONField(name = "sex")
	private int sex;
	private String inviteCode;


	public long getBirthDay() {
		return birthDay;
	}

	public String getCountry() {
		return country;
	}

	public int getFocusStatus() {
		return focusStatus;
	}

	public String getIntroduction() {
		return introduction;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public int getSex() {
		return sex;
	}

	public long getUid() {
		return uid;
	}

	public void setBirthDay(long birthDay) {
		this.birthDay = birthDay;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setFocusStatus(int focusStatus) {
		this.focusStatus = focusStatus;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}
}
