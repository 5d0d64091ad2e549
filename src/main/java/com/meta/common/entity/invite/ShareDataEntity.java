/*
 * One mutable bag of share data used by several kinds of share. Its fields fall into three groups:
 * those common to all kinds, those for a user card and those for a game room. shareType selects
 * which group matters, using the ShareType constants. Nothing here checks that the matching fields
 * are filled, and any field without a default below may be null. Accessors are plain and do no
 * conversion.
 */
package com.meta.common.entity.invite;

/**
 * ShareDataEntity ： 分享使用的共用数据类
 */
public class ShareDataEntity {

	// 共用
	private int shareType = -1;
	private long userId;
	private String nickName;
	// 用户名片
	private String inviteCode;
	private String shareLink;
	private String appName;
	private String commandLink;
	// 游戏房间
	private String roomId;
	private String title;
	private String cover;
	private String secretCode;
	private String content;
	private String buttonTitle;
	private String sceneId;
	private String gameRoomName;
	private String shareText = "";
	/**
	 * Boxed, so it stays null until set, and unboxing an unset value throws NullPointerException.
	 */
	private Long invitePlayerId;
	private String roomAliasId;
	private String coverPath;
	private String resourceId = "";
	private String roomPath = "";
	private int version = 0;
	private int platformType = -1; //默认不给值


	/**
	 * Keeps the defaults: shareType and platformType -1, version 0, and shareText, resourceId and
	 * roomPath "". Their getters therefore return empty strings rather than null until set.
	 */
	public ShareDataEntity() {
	}

	public String getAppName() {
		return appName;
	}

	public String getButtonTitle() {
		return buttonTitle;
	}

	public String getCommandLink() {
		return commandLink;
	}

	public String getContent() {
		return content;
	}

	public String getCover() {
		return cover;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public String getGameRoomName() {
		return gameRoomName;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public Long getInvitePlayerId() {
		return invitePlayerId;
	}

	public String getNickName() {
		return nickName;
	}

	public int getPlatformType() {
		return platformType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getRoomAliasId() {
		return roomAliasId;
	}

	public String getRoomId() {
		return roomId;
	}

	public String getRoomPath() {
		return roomPath;
	}

	public String getSceneId() {
		return sceneId;
	}

	public String getSecretCode() {
		return secretCode;
	}

	public String getShareLink() {
		return shareLink;
	}

	public String getShareText() {
		return shareText;
	}

	/**
	 * Returns -1 for an instance built with the no-arg constructor, a value outside the ShareType
	 * constants 1 to 6.
	 */
	public int getShareType() {
		return shareType;
	}

	public String getTitle() {
		return title;
	}

	public long getUserId() {
		return userId;
	}

	public int getVersion() {
		return version;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public void setButtonTitle(String buttonTitle) {
		this.buttonTitle = buttonTitle;
	}

	public void setCommandLink(String commandLink) {
		this.commandLink = commandLink;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public void setGameRoomName(String gameRoomName) {
		this.gameRoomName = gameRoomName;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setInvitePlayerId(Long invitePlayerId) {
		this.invitePlayerId = invitePlayerId;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPlatformType(int platformType) {
		this.platformType = platformType;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setRoomAliasId(String roomAliasId) {
		this.roomAliasId = roomAliasId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public void setRoomPath(String roomPath) {
		this.roomPath = roomPath;
	}

	public void setSceneId(String sceneId) {
		this.sceneId = sceneId;
	}

	public void setSecretCode(String secretCode) {
		this.secretCode = secretCode;
	}

	public void setShareLink(String shareLink) {
		this.shareLink = shareLink;
	}

	public void setShareText(String shareText) {
		this.shareText = shareText;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// Prints the fields named below, quoting string values; sceneId is printed without quotes,
		// and null strings print as null.
		return "ShareDataEntity{"
				+ "shareType=" + shareType
				+ ", userId=" + userId
				+ ", nickName='" + nickName + '\''
				+ ", inviteCode='" + inviteCode + '\''
				+ ", shareLink='" + shareLink + '\''
				+ ", appName='" + appName + '\''
				+ ", commandLink='" + commandLink + '\''
				+ ", cover='" + cover + '\''
				+ ", title='" + title + '\''
				+ ", content='" + content + '\''
				+ ", buttonTitle='" + buttonTitle + '\''
				+ ", roomId='" + roomId + '\''
				+ ", secretCode='" + secretCode + '\''
				+ ", version=" + version
				+ ", resourceId='" + resourceId + '\''
				+ ", roomPath='" + roomPath + '\''
				+ ", sceneId=" + sceneId
				+ '}';
	}

	/**
	 * Annotation used only as a holder of int constants, which are implicitly public static final;
	 * the values run from ADD_FRIEND = 1 to MINE_QR_CODE = 6.
	 */
	public @interface ShareType {
		int MINE_QR_CODE = 6; //二维码
		int SHARE_SQUARE = 5; //分享广场场景图
		int SHARE_WORKS = 4;  //分享好友场景
		int GAME_ROOM = 3; //游戏房间
		int SHARE_FRIEND = 2; //分享好友至聊天
		int ADD_FRIEND = 1; //分享好友至名片
	}

	/**
	 * Sets only shareType; every other field keeps its default, as with the no-arg constructor.
	 */
	public ShareDataEntity(int shareType) {
		this.shareType = shareType;
	}


	/**
	 * Fills the user-card fields in one call; roomId and the other room fields stay null or at
	 * their defaults.
	 */
	public ShareDataEntity(int shareType, String inviteCode, String shareLink,
						   String appName, String commandLink) {
		this.shareType = shareType;
		this.inviteCode = inviteCode;
		this.shareLink = shareLink;
		this.appName = appName;
		this.commandLink = commandLink;
	}
}
