/*
 * Describes one user's room state and is mapped to and from JSON by fastjson, with each field
 * bound through @JSONField to a key of the same name. The nickname and playerName getters fall
 * back on each other, so reading either one yields the other field when its own is rejected by
 * StringUtils.isNotEmpty. isInRoom derives its answer from roomStatus rather than storing a flag.
 * isTraceUserInRoom and classSimpleName start with non-default values that stay unless JSON input
 * or a setter replaces them.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meta.core.utils.StringUtils;

import java.util.List;

public class UserRoomStatusEntity {

    @JSONField(name = "uid")
    private String uid;

    @JSONField(name = "nickname")
    private String nickname;

    @JSONField(name = "playerName")
    private String playerName;

    /**
     * Only the value 1 makes isInRoom true; the default 0 and every other value read as not in the
     * room.
     */
    @JSONField(name = "roomStatus")
    private int roomStatus; // 房间状态

    @JSONField(name = "roomType")
    private int roomType; // 房间类型

    @JSONField(name = "roomId")
    private String roomId; // 房间ID

    @JSONField(name = "roomMapId")
    private String roomMapId; // 房间地图ID


    @JSONField(name = "roomMapName")
    private String roomMapName; // 地图名称

    @JSONField(name = "secretCode")
    private String secretCode; // 房间密钥

    @JSONField(name = "roomVersion")
    private int roomVersion; // 房间版本号

    @JSONField(name = "roomPath")
    private String roomPath; // 房间对应的资源路径。

    @JSONField(name = "resourceId")
    private String resourceId; // 对应的房间资源ID；

    @JSONField(name = "roomTemplateId")
    private String roomTemplateId; // 模版ID

    @JSONField(name = "pic")
    private List<String> pic; // 地图预览图。

    @JSONField(name = "gameRoomName")
    private String gameRoomName; // 房间名称

    @JSONField(name = "ownerInfoPlayerId")
    private String ownerInfoPlayerId; // 房主ID..

    @JSONField(name = "roomAliasId")
    private String roomAliasId; // 房间短号

    @JSONField(name = "playerNum")
    private int playerNum; // 在线玩家数量

    @JSONField(name = "watchNum")
    private int watchNum; // 围观数量

    @JSONField(name = "forbidTime")
    private String forbidTime;

    /**
     * Starts as true, so an object built without this key, or by the no-argument constructor,
     * still reports true; setIsTraceUserInRoom is the only method here that changes it.
     */
    @JSONField(name = "isTraceUserInRoom")
    private boolean isTraceUserInRoom = true;

    /**
     * Holds the literal "RoomJoinInManager" from construction until setClassSimpleName or JSON
     * input replaces it.
     */
    @JSONField(name = "classSimpleName")
    private String classSimpleName = "RoomJoinInManager";

    public String getClassSimpleName() {
        return classSimpleName;
    }

    public String getForbidTime() {
        return forbidTime;
    }

    public String getGameRoomName() {
        return gameRoomName;
    }

    /**
     * Returns nickname when StringUtils.isNotEmpty accepts it, and otherwise returns playerName
     * without checking it. For example, with nickname null and playerName "Tom", the result is
     * "Tom". When both are rejected, the result is whatever playerName holds, which may be null.
     */
    public String getNickname() {
        if (StringUtils.isNotEmpty(nickname)) return nickname;
        return playerName;
    }

    public String getOwnerInfoPlayerId() {
        return ownerInfoPlayerId;
    }

    public List<String> getPic() {
        return pic;
    }

    /**
     * Mirror of getNickname with the roles swapped, so a caller needs only one of the two names to
     * be present. Both getters return a value in that case, while the raw fields stay as stored.
     */
    public String getPlayerName() {
        if (StringUtils.isNotEmpty(playerName)) return playerName;
        return nickname;
    }

    public int getPlayerNum() {
        return playerNum;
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

    public String getRoomMapId() {
        return roomMapId;
    }

    public String getRoomMapName() {
        return roomMapName;
    }

    public String getRoomPath() {
        return roomPath;
    }

    public int getRoomStatus() {
        return roomStatus;
    }

    public String getRoomTemplateId() {
        return roomTemplateId;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getRoomVersion() {
        return roomVersion;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public String getUid() {
        return uid;
    }

    public int getWatchNum() {
        return watchNum;
    }

    public boolean isInRoom() {
        return roomStatus == 1;
    }

    public boolean isTraceUserInRoom() {
        return isTraceUserInRoom;
    }

    public void setClassSimpleName(String classSimpleName) {
        this.classSimpleName = classSimpleName;
    }

    public void setForbidTime(String forbidTime) {
        this.forbidTime = forbidTime;
    }

    public void setGameRoomName(String gameRoomName) {
        this.gameRoomName = gameRoomName;
    }

    public void setIsTraceUserInRoom(boolean isTraceUserInRoom) {
        this.isTraceUserInRoom = isTraceUserInRoom;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOwnerInfoPlayerId(String ownerInfoPlayerId) {
        this.ownerInfoPlayerId = ownerInfoPlayerId;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public void setPlayerNum(int playerNum) {
        this.playerNum = playerNum;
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

    public void setRoomMapId(String roomMapId) {
        this.roomMapId = roomMapId;
    }

    public void setRoomMapName(String roomMapName) {
        this.roomMapName = roomMapName;
    }

    public void setRoomPath(String roomPath) {
        this.roomPath = roomPath;
    }

    public void setRoomStatus(int roomStatus) {
        this.roomStatus = roomStatus;
    }

    public void setRoomTemplateId(String roomTemplateId) {
        this.roomTemplateId = roomTemplateId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomVersion(int roomVersion) {
        this.roomVersion = roomVersion;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWatchNum(int watchNum) {
        this.watchNum = watchNum;
    }

    /**
     * Prints the raw fields without the name fallbacks of the getters. A null field appears as
     * "null", pic is printed through the list's own toString, and secretCode is included as
     * stored.
     */
    @Override
    public String toString() {
        return "UserRoomStatusEntity{" +
                "uid='" + uid + '\'' +
                ", nickname='" + nickname + '\'' +
                ", playerName='" + playerName + '\'' +
                ", roomStatus=" + roomStatus +
                ", roomType=" + roomType +
                ", roomId='" + roomId + '\'' +
                ", roomMapId='" + roomMapId + '\'' +
                ", roomMapName='" + roomMapName + '\'' +
                ", secretCode='" + secretCode + '\'' +
                ", roomVersion=" + roomVersion +
                ", roomPath='" + roomPath + '\'' +
                ", resourceId='" + resourceId + '\'' +
                ", roomTemplateId='" + roomTemplateId + '\'' +
                ", pic=" + pic +
                ", gameRoomName='" + gameRoomName + '\'' +
                ", ownerInfoPlayerId='" + ownerInfoPlayerId + '\'' +
                ", roomAliasId='" + roomAliasId + '\'' +
                ", playerNum=" + playerNum +
                ", watchNum=" + watchNum +
                ", forbidTime='" + forbidTime + '\'' +
                ", isTraceUserInRoom=" + isTraceUserInRoom +
                ", classSimpleName='" + classSimpleName + '\'' +
                '}';
    }
}
