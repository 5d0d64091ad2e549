/*
 * Models a room as parsed from JSON: its name, owner, pictures, video, counts, status and join
 * data such as roomId, roomPath and secretCode. Most fields carry fastjson JSONField names. Many
 * also carry Gson's Expose, so a Gson instance set to honor only Expose handles just those.
 * likeStatus, likeCount, roomVersion, roomId, secretCode, roomAliasId and gameRoomName lack
 * Expose, and quickInRoomType has neither annotation. The nested UserInfoDTO holds the owner's
 * profile and follow state.
 */
package com.meta.common.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.Expose;

import java.util.List;

public class RoomInfoEntity {
    @Expose
    @JSONField(name = "name")
    private String name;

    /**
     * Nested owner profile. It stays null when no value is set, so callers must check it before
     * reading its fields.
     */
    @JSONField(name = "userInfoVo")
    @Expose
    private UserInfoDTO userInfoVo;
    /**
     * alternateNames lets fastjson fill id from either a sceneId key or an id key. Payloads that
     * use either name therefore land in this one field.
     */
    @Expose
    @JSONField(alternateNames = {"sceneId", "id"})
    private String id;

    @JSONField(name = "pv")
    @Expose
    private int pv;
    /**
     * upperLimit and pv are independent ints, and neither setter keeps pv at or below upperLimit.
     */
    @JSONField(name = "upperLimit")
    @Expose
    private int upperLimit;

    @JSONField(name = "position")
    @Expose
    private int position;

    /**
     * The picture list is stored as given and stays null unless it is set.
     */
    @JSONField(name = "pic")
    @Expose
    private List<String> pic;
    @JSONField(name = "description")
    @Expose
    private String description;
    @JSONField(name = "status")
    @Expose
    private int status;

    @JSONField(name = "projectId")
    @Expose
    private String projectId;
    @JSONField(name = "recommendStatus")
    @Expose
    private int recommendStatus;

    /**
     * Declared long rather than int, so values beyond the int range fit without overflow.
     */
    @JSONField(name = "updateTime")
    @Expose
    private long updateTime;

    /**
     * Read through isLike, which treats only 1 as liked. The default 0 and any other value read as
     * not liked.
     */
    @JSONField(name = "likeStatus")
    private int likeStatus;

    /**
     * likeCount is not tied to likeStatus. Changing one through its setter leaves the other as it
     * was, so a caller toggling a like has to update both.
     */
    @JSONField(name = "likeCount")
    private int likeCount;

    @JSONField(name = "video")
    @Expose
    private String video;

    @JSONField(name = "videoCover")
    @Expose
    private String videoCover;

    /**
     * Stored as a primitive int but returned as an Integer. It can be set through either the int
     * or the Integer overload of setRoomVersion.
     */
    @JSONField(name = "roomVersion")
    private int roomVersion;
    /**
     * roomId is separate from id, which is filled from sceneId or id. Setting one does not change
     * the other.
     */
    @JSONField(name = "roomId")
    private String roomId;

    @JSONField(name = "secretCode")
    private String secretCode;

    /**
     * Starts as an empty string rather than null, so getResourceId returns empty text when nothing
     * has been set.
     */
    @JSONField(name = "resourceId")
    @Expose
    private String resourceId = "";


    @JSONField(name = "roomPath")
    @Expose
    private String roomPath;

    @JSONField(name = "roomAliasId")
    private String roomAliasId;

    @JSONField(name = "gameRoomName")
    private String gameRoomName;

    /**
     * Has no JSONField or Expose annotation. An Expose-only Gson skips it, and fastjson can bind
     * it only under its own field name.
     */
    private int quickInRoomType;

    public String getDescription() {
        return description;
    }

    public String getGameRoomName() {
        return gameRoomName;
    }

    public String getId() {
        return id;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public String getName() {
        return name;
    }

    public List<String> getPic() {
        return pic;
    }

    public int getPosition() {
        return position;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getPv() {
        return pv;
    }

    public int getQuickInRoomType() {
        return quickInRoomType;
    }

    public int getRecommendStatus() {
        return recommendStatus;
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

    /**
     * Boxes the int field, so the result is never null. It is 0 when no version has been set.
     */
    public Integer getRoomVersion() {
        return roomVersion;
    }

    public String getSecretCode() {
        return secretCode;
    }

    public int getStatus() {
        return status;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getUpperLimit() {
        return upperLimit;
    }

    public UserInfoDTO getUserInfoVo() {
        return userInfoVo;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoCover() {
        return videoCover;
    }

    /**
     * Returns true only when likeStatus is exactly 1. For example, 0 or 2 both give false.
     */
    public boolean isLike() {
        return likeStatus == 1;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setGameRoomName(String gameRoomName) {
        this.gameRoomName = gameRoomName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPic(List<String> pic) {
        this.pic = pic;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    public void setQuickInRoomType(int quickInRoomType) {
        this.quickInRoomType = quickInRoomType;
    }

    public void setRecommendStatus(int recommendStatus) {
        this.recommendStatus = recommendStatus;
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

    public void setRoomVersion(int roomVersion) {
        this.roomVersion = roomVersion;
    }

    public void setSecretCode(String secretCode) {
        this.secretCode = secretCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpperLimit(int upperLimit) {
        this.upperLimit = upperLimit;
    }

    public void setUserInfoVo(UserInfoDTO userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    /**
     * Overloads setRoomVersion(int). Passing a null Integer throws a NullPointerException on
     * unboxing, because the field is a primitive int.
     */
    public void setRoomVersion(Integer roomVersion) {
        this.roomVersion = roomVersion;
    }

    /**
     * Profile of the room owner, nested under userInfoVo. Its fields carry no annotations, so they
     * bind under their own names.
     */
    public static class UserInfoDTO {

        private int fansCount;
        private int focusStatus;
        private String introduction;
        private String nickname;
        private String portrait;
        private int sex;
        /**
         * uid is a long, so ids beyond the int range are kept whole.
         */
        private long uid;
        private String userName;

        public int getFansCount() {
            return fansCount;
        }

        public int getFocusStatus() {
            return focusStatus;
        }

        public String getIntroduction() {
            return introduction;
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

        public String getUserName() {
            return userName;
        }

        /**
         * True only when focusStatus is 0, which is also the default. A profile with no follow
         * state set therefore reads as not followed.
         */
        public boolean isUnFocus() {
            return focusStatus == 0;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFocusStatus(int focusStatus) {
            this.focusStatus = focusStatus;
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

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

    }
}
