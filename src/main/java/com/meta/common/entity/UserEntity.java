/*
 * Mutable holder for one user's profile, account flags, social counts and room status, filled and
 * read through plain setters and getters. Most accessors only store or return a field, but a few
 * derive their result. getPortrait turns null into an empty string. hasNewStar and
 * needShowSceneWork count an int flag as true only when it equals 1. isUnFocus compares
 * focusStatus with FocusStatus.NOT_FOLLOWING. Tags are kept as a list, and getTagsToString and
 * setTagsToList convert between that list and a comma-joined string.
 */
package com.meta.common.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UserEntity {

    private long uid;
    private String svrRegion;
    private long lastLoginTime;
    private int loginType; // 登陆类型
    private boolean firstCreate;
    private String area;   // 地区
    private String portrait;
    private String userName;
    private String playerIcon;
    private boolean isSetPwd;
    /**
     * Starts as an empty string rather than null, so getToken returns a non-null value until
     * setToken is given null.
     */
    private String token = "";
    /**
     * Read as a flag by needShowSceneWork, where only the value 1 counts as true; the default 0
     * and any other value count as false.
     */
    private int isShowSceneWork;
    private int sex; // 性别
    /**
     * hasNewStar is true only for 1, so the default 0 and any value other than 1 read as false.
     */
    private int isNewStar; // 是否首次点亮时钟(0:不是；1：是)
    private String countryIcon; // 国旗icon
    private String countryCode; // 国家编码

    private long currentTimeMillis; // 补偿时间戳， 用户接受服务器同步的时间戳


    /**
     * Held as a list; the comma-joined form exists only as the input of setTagsToList and the
     * output of getTagsToString. Stays null until one of the tag setters runs.
     */
    private List<String> tags; // 标签，用逗号(,)分割

    /**
     * 是否实名
     */
    private boolean isRealName;

    private String identityCard; // 身份证

    private long birthDay; // 生日时间戳

    /**
     * 用户自我简介
     */
    private String introduction; // 简介

    private String country; // 国家

    private String nickname; // 昵称

    private String rongCloudToken; // 融云token
    private boolean firstRegister; // 是否首次注册
    private long m1;
    private long m2;
    private int portraitType; // 用户头像类型

    private String registerRegion; // 注册国家编码

    private boolean isBlock; // 是否冻结

    private boolean isInRoom; // 是否在房间内

    private boolean isNotify;
    /**
     * Independent of firstCreate and firstRegister; no method sets one of these flags from
     * another.
     */
    private boolean created; // 是否是新用户。

    private boolean isRetryCreate; // 是否需要重试拉取创建页面

    /**
     * May be null. The isInRoom flag of this class is set on its own and is not read from this
     * object's roomStatus, so nothing here keeps the two in step.
     */
    private UserRoomStatusEntity userRoomStatusEntity; // 房间的状态。


    /**
     * Takes the FocusStatus constants, but setFocusStatus does not check the range, so a value
     * such as 5 is kept and isUnFocus reports false for it.
     */
    private int focusStatus; // 关注状态（1=已关注，2=相互关注，0=未关注）

    // 关注数量、粉丝数量
    private int foucusCount;
    private int fansCount;

    private int friendsCount;// 好友数量.
    private int worksCount;// 作品数量.
    private int likeCount;// 获赞数量.

    /**
     * Annotation type used only as a holder of int constants for focusStatus; fields declared in
     * an annotation are implicitly public static final, so they can be compared directly.
     */
    public @interface FocusStatus {
        /** 已关注 */
        int FOLLOWING = 1;
        /** 互相关注 */
        int MUTUAL_FOLLOWING = 2;
        /** 未关注 */
        int NOT_FOLLOWING = 0;
    }


    public String getArea() {
        return area;
    }

    public long getBirthDay() {
        return birthDay;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCountryIcon() {
        return countryIcon;
    }

    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public int getFansCount() {
        return fansCount;
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public int getFoucusCount() {
        return foucusCount;
    }

    public int getFriendsCount() {
        return friendsCount;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getIsNewStar() {
        return isNewStar;
    }

    public int getIsShowSceneWork() {
        return isShowSceneWork;
    }

    public long getLastLoginTime() {
        return lastLoginTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getLoginType() {
        return loginType;
    }

    public long getM1() {
        return m1;
    }

    public long getM2() {
        return m2;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPlayerIcon() {
        return playerIcon;
    }

    /**
     * Substitutes the empty string on every read, because setPortrait stores null as given;
     * callers can use the result without a null check.
     */
    public String getPortrait() {
        if(portrait == null) return "";
        return portrait;
    }

    public int getPortraitType() {
        return portraitType;
    }

    public String getRegisterRegion() {
        return registerRegion;
    }

    public String getRongCloudToken() {
        return rongCloudToken;
    }

    public int getSex() {
        return sex;
    }

    public String getSvrRegion() {
        return svrRegion;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * Prepends a comma before each tag and then removes the first character, so ["a","b"] builds
     * ",a,b" and returns "a,b". A null or empty list returns null, not an empty string, while
     * setTagsToList turns null or empty input into an empty list, so a round trip of no tags does
     * not restore the same value. A null element is written as "null".
     */
    public String getTagsToString() {
        if (tags != null && tags.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String tag : tags) {
                stringBuilder.append(",");
                stringBuilder.append(tag);
            }
            // The list held at least one tag to reach this point, so index 0 is always the leading
            // comma added by the first loop pass.
            stringBuilder.deleteCharAt(0);
            return stringBuilder.toString();
        }
        return null;
    }

    public String getToken() {
        return token;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public UserRoomStatusEntity getUserRoomStatusEntity() {
        return userRoomStatusEntity;
    }

    public int getWorksCount() {
        return worksCount;
    }

    public boolean hasNewStar() {
        return isNewStar == 1;
    }

    public boolean isBlock() {
        return isBlock;
    }

    public boolean isCreated() {
        return created;
    }

    public boolean isFirstCreate() {
        return firstCreate;
    }

    public boolean isFirstRegister() {
        return firstRegister;
    }

    public boolean isInRoom() {
        return isInRoom;
    }

    public boolean isNotify() {
        return isNotify;
    }

    public boolean isRealName() {
        return isRealName;
    }

    public boolean isRetryCreate() {
        return isRetryCreate;
    }

    public boolean isSetPwd() {
        return isSetPwd;
    }

    /**
     * True only when focusStatus is 0, which is also its value before setFocusStatus is ever
     * called.
     */
    public boolean isUnFocus() {
        return focusStatus == FocusStatus.NOT_FOLLOWING;
    }

    public boolean needShowSceneWork() {
        return isShowSceneWork == 1;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBirthDay(long birthDay) {
        this.birthDay = birthDay;
    }

    public void setBlock(boolean block) {
        isBlock = block;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCountryIcon(String countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCreated(boolean created) {
        this.created = created;
    }

    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFirstCreate(boolean firstCreate) {
        this.firstCreate = firstCreate;
    }

    public void setFirstRegister(boolean firstRegister) {
        this.firstRegister = firstRegister;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public void setFoucusCount(int foucusCount) {
        this.foucusCount = foucusCount;
    }

    public void setFriendsCount(int friendsCount) {
        this.friendsCount = friendsCount;
    }

    public void setIdentityCard(String identityCard) {
        this.identityCard = identityCard;
    }

    public void setInRoom(boolean inRoom) {
        isInRoom = inRoom;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setIsNewStar(int isNewStar) {
        this.isNewStar = isNewStar;
    }

    public void setIsShowSceneWork(int isShowSceneWork) {
        this.isShowSceneWork = isShowSceneWork;
    }

    public void setLastLoginTime(long lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public void setM1(long m1) {
        this.m1 = m1;
    }

    public void setM2(long m2) {
        this.m2 = m2;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotify(boolean notify) {
        isNotify = notify;
    }

    public void setPlayerIcon(String playerIcon) {
        this.playerIcon = playerIcon;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setPortraitType(int portraitType) {
        this.portraitType = portraitType;
    }

    public void setRealName(boolean realName) {
        isRealName = realName;
    }

    public void setRegisterRegion(String registerRegion) {
        this.registerRegion = registerRegion;
    }

    public void setRetryCreate(boolean retryCreate) {
        isRetryCreate = retryCreate;
    }

    public void setRongCloudToken(String rongCloudToken) {
        this.rongCloudToken = rongCloudToken;
    }

    public void setSetPwd(boolean setPwd) {
        isSetPwd = setPwd;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSvrRegion(String svrRegion) {
        this.svrRegion = svrRegion;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getTags and getTagsToString.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * String.split treats "," as a regex and drops trailing empty strings. For example, "a,b,"
     * gives [a, b], while ",a" gives ["", "a"]. The result of Arrays.asList is fixed-size, so add
     * or remove on it throws UnsupportedOperationException. The empty-input branch instead gives a
     * growable ArrayList, so callers that modify the list must allow for both kinds.
     */
    public void setTagsToList(String tags) {
        if (tags != null && tags.length() > 0) {
            this.tags = Arrays.asList(tags.split(",").clone());
        } else {
            this.tags = new ArrayList<>();
        }
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserRoomStatusEntity(UserRoomStatusEntity userRoomStatusEntity) {
        this.userRoomStatusEntity = userRoomStatusEntity;
    }

    public void setWorksCount(int worksCount) {
        this.worksCount = worksCount;
    }
}
