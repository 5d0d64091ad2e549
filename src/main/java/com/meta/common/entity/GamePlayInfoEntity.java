/*
 * Holds a player's id, nickname, portrait, shortcut icon and a Boolean flag for whether the player
 * is the current user, with plain getters and setters.
 */
package com.meta.common.entity;

public class GamePlayInfoEntity {

    private long    playerId;
    //是不是本人
    private Boolean created;
    //快捷方式图标
    private String  icon;
    private String  nickname;
    private String  portrait;

    /**
     * Boxed Boolean, so it is null when never set, and unboxing that into a boolean throws
     * NullPointerException.
     */
    public Boolean getCreated() {
        return created;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public long getPlayerId() {
        return playerId;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setCreated(Boolean created) {
        this.created = created;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPlayerId(long playerId) {
        this.playerId = playerId;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
