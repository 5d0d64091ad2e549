/*
 * Describes a friend list entry: uid, nickname, portrait, title, follow status and an int
 * isNewStar marker, plus flags for whether the row needs a check box and whether a conversation
 * exists. It also inherits the select and change flags and the visibility helper from BaseEntity.
 * toString lists the entry's own fields except isNewStar and leaves out the inherited flags.
 */
package com.meta.common.entity;

/**
 * @description: 好友实体类
 */
public class FriendBean extends BaseEntity {

    private long    uid;
    private String  nickname;
    private String  portrait;
    private int     focusStatus;
    private boolean needSelect;    //是否需要勾选
    private boolean isConversation;//是否已经有消息
    private String  title;
    /**
     * Kept as an int; hasNewStar treats only the value 1 as true.
     */
    private int     isNewStar;//是否火星人

    public FriendBean() {
    }

    public int getFocusStatus() {
        return focusStatus;
    }

    public int getIsNewStar() {
        return isNewStar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPortrait() {
        return portrait;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    /**
     * Example: isNewStar 1 gives true, while 0, 2 or any other value gives false.
     */
    public boolean hasNewStar() {
        return isNewStar == 1;
    }

    public boolean isConversation() {
        return isConversation;
    }

    public boolean isNeedSelect() {
        return needSelect;
    }

    public void setConversation(boolean conversation) {
        isConversation = conversation;
    }

    public void setFocusStatus(int focusStatus) {
        this.focusStatus = focusStatus;
    }

    public void setIsNewStar(int isNewStar) {
        this.isNewStar = isNewStar;
    }

    public void setNeedSelect(boolean needSelect) {
        this.needSelect = needSelect;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "FriendBean{" +
            "uid=" + this.uid +
            ", nickname='" + this.nickname + '\'' +
            ", portrait='" + this.portrait + '\'' +
            ", focusStatus=" + this.focusStatus +
            ", needSelect=" + this.needSelect +
            ", isConversation=" + this.isConversation +
            ", title='" + this.title + '\'' +
            '}';
    }

    /**
     * selectStatus is written to isConversation; needSelect, the inherited select flag,
     * focusStatus and isNewStar keep their defaults of false or 0.
     */
    public FriendBean(long uid, String nickName, String avatar, String title, boolean selectStatus) {
        this.uid = uid;
        this.nickname = nickName;
        this.portrait = avatar;
        this.isConversation = selectStatus;
        this.title = title;
    }
}
