/*
 * Describes one share option: its SharePlatformType id, a display name and an int icon. All three
 * are set by the constructor and can be replaced through the setters.
 */
package com.meta.common.entity;

public class ShareItemEntity {

    /**
     * The ids run from 1 to 11 with no gaps. Callers must match the mixed capitalization of
     * TYPE_ShARE_FACE_BOOK exactly.
     */
    public @interface SharePlatformType {
        int TYPE_COPY_CODE = 1;    // 房间号
        int TYPE_COPY_COMMAND_LINK = 2;    // 复制口令链接
        int TYPE_SHARE_MESSAGE = 3;    // 信息
        int TYPE_IMAGE_DIALOG = 4;    // 分享伪二维码图片
        int TYPE_SAVE = 5;    // 保存图片
        int TYPE_SHARE_TWITTER = 6;    // 分享到推特
        int TYPE_SHARE_TIKTOK = 7;    // 分享到tiktok
        int TYPE_SHARE_TALK = 8;
        int TYPE_SHARE_LINE = 9;    // 分享到line
        int TYPE_ShARE_FACE_BOOK = 10;    // facebook
        int TYPE_SHARE_SNAP_CHAT = 11;    // snapchat
    }

    private int type;
    /**
     * The field name starts with a capital N. The constructor and setName assign it without this,
     * which works only because no parameter is also named Name.
     */
    private String Name;
    /**
     * The icon is held as an int id, not as a path or URL.
     */
    private int icon;

    public ShareItemEntity(int type, String name, int icon) {
        this.type = type;
        Name = name;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return Name;
    }

    public int getType() {
        return type;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setType(int type) {
        this.type = type;
    }
}
