/*
 * Maps the numeric module type carried in download messages to named constants with a display
 * label.
 */
package com.lannelix.unity.bridge.download;

public enum DownloadModuleType {
    // 未知
    UNKNOWN(-1, "未知"),

    // 房间地图
    ROOM_MAP_MODULE(1, "房间地图"),

    // 拍同款板块
    CREATES_MODULE(2, "拍同款模版"),

    // 房间地图模版板块
    ROOM_MAP_TEMPLATE_MODULE(3, "房间地图模版"),

    // 房间地图工程
    ROOM_MAP_ENGINEER_MODULE(4, "房间地图工程"),

    // Unity房间地图
    UNITY_ROOM_MAP_MODULE(5, "Unity房间地图"),

    // unity热更新
    UNITY_HOTFIX_MODULE(1001, "unity热更新");

    private int code;
    private String msg;

    DownloadModuleType(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public String getMessage() {
        return msg;
    }

    public int getValue() {
        return code;
    }

    /**
     * Scans all constants in order; a code with no match, such as 0 or 6, returns UNKNOWN rather
     * than null.
     */
    public static DownloadModuleType valueOf(int code) {
        for (DownloadModuleType type : values()) {
            if (type.code == code) {
                return type;
            }
        }

        return UNKNOWN;
    }
}
