/*
 * Describes a user who can be @-mentioned in a comment: uid, nickname, avatar and sex, plus select
 * and end flags for the list showing them.
 */
package com.meta.common.entity;

/**
 * @description: 评论@用户实体类
 */
public class CommentAtUser {

    private String  nickName;
    private long    uid;
    private String  avatar;
    private int     sex;
    private boolean isSelect;
    private boolean isEnd;

    /**
     * Leaves every field at its default: uid and sex 0, strings null, both flags false.
     */
    public CommentAtUser() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSex() {
        return sex;
    }

    public long getUid() {
        return uid;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Parameter order is id, name, avatar, sex; the name goes to nickName and the id to uid, while
     * the select and end flags stay false.
     */
    public CommentAtUser(long id, String name, String avatar, int sex) {
        this.nickName = name;
        this.uid = id;
        this.avatar = avatar;
        this.sex = sex;
    }
}
