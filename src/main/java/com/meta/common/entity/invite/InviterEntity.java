/*
 * Inviter profile inside an invite-room reply. It is a plain fastjson-mapped bean whose @JSONField
 * names match the field names. Each getter returns its field and each setter replaces it.
 */
package com.meta.common.entity.invite;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * InviterEntity ： 模版中邀请人的相关字段 描述
 */
public class InviterEntity {

	@JSONField(name = "introduction")
	private String introduction;
	@JSONField(name = "nickname")
	private String nickname;
	@JSONField(name = "portrait")
	private String portrait;
	@JSONField(name = "registerRegion")
	private String registerRegion;
	@JSONField(name = "sex")
	private int sex;
	@JSONField(name = "svrRegion")
	private String svrRegion;
	@JSONField(name = "uid")
	private long uid;
	@JSONField(name = "userName")
	private String userName;

	/**
	 * Declared to return Object although the field is a String, so callers must cast to use it as
	 * text.
	 */
	public Object getIntroduction() {
		return introduction;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPortrait() {
		return portrait;
	}

	public String getRegisterRegion() {
		return registerRegion;
	}

	/**
	 * Returns sex boxed as an Integer behind the Object type; it is 0, not null, when never set.
	 */
	public Object getSex() {
		return sex;
	}

	public String getSvrRegion() {
		return svrRegion;
	}

	public long getUid() {
		return uid;
	}

	public String getUserName() {
		return userName;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public void setRegisterRegion(String registerRegion) {
		this.registerRegion = registerRegion;
	}

	/**
	 * Takes an int, while the getter hands back the same value as an Integer object.
	 */
	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSvrRegion(String svrRegion) {
		this.svrRegion = svrRegion;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
