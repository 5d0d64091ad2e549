/*
 * Room info extended with invite data (creation time, code, room version, template id and
 * inviter), mapped from JSON by fastjson. The gameRoomName and roomVersion accessors override
 * those of RoomInfoEntity and read and write this class's own fields.
 */
package com.meta.common.entity.invite;

import com.alibaba.fastjson.annotation.JSONField;
import com.meta.common.entity.RoomInfoEntity;

/**
 * InviteRoomInfoEntity ： 手机端展示进房模版后 的回复数据
 */
public class InviteRoomInfoEntity extends RoomInfoEntity {

	@JSONField(name = "createTime")
	private long createTime;
	private String inviteCode;
	@JSONField(name = "roomVersion")
	private int roomVersion;
	private String gameRoomName;
	@JSONField(name = "templateId")
	private String templateId;
	@JSONField(name = "inviter")
	private InviterEntity inviter;


	/**
	 * Boxes the primitive field, so the result is never null and is 0 when unset.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	@Override
	public String getGameRoomName() {
		return gameRoomName;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public InviterEntity getInviter() {
		return inviter;
	}

	/**
	 * Boxes the int field, so the result is never null and is 0 when unset.
	 */
	@Override
	public Integer getRoomVersion() {
		return roomVersion;
	}

	public String getTemplateId() {
		return templateId;
	}

	/**
	 * Unboxes its argument into a long field, so passing null throws NullPointerException.
	 */
	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	@Override
	public void setGameRoomName(String gameRoomName) {
		this.gameRoomName = gameRoomName;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setInviter(InviterEntity inviter) {
		this.inviter = inviter;
	}

	/**
	 * Unboxes its argument into an int field, so passing null throws NullPointerException.
	 */
	@Override
	public void setRoomVersion(Integer roomVersion) {
		this.roomVersion = roomVersion;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
