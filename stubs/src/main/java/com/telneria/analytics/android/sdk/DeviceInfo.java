// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: device fields the SDK reports.
package com.telneria.analytics.android.sdk;

public enum DeviceInfo {
    DEVICE_ID(1, "device_id"), ANONYMOUS_ID(2, "anonymous_id"), ANDROID_ID(3, "android_id"), OAID(4, "oaid"),
    IMEI(5, "imei"), IMEI2(6, "imei2"), BRAND(7, "brand"), MODEL(8, "model"), MANUFACTURER(9, "manufacturer"),
    OS_VERSION(10, "os_version"), SCREEN_HEIGHT(11, "screen_height"), SCREEN_WEIGHT(12, "screen_width");

    private final int code;
    private final String name;

    DeviceInfo(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() { return code; }

    public String getName() { return name; }
}
