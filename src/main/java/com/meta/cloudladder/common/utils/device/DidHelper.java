/*
 * Returns the identifier cached under "device_id" in the setting_flags preferences. When that is
 * empty, it loads one through DeviceFactory.loadDeviceUuid and stores it there for later calls.
 */
package com.meta.cloudladder.common.utils.device;

import android.content.Context;

import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.common.utils.SharePreferencesUtils;

public class DidHelper {

    public static String getDeviceId(Context context) {
        String deviceId = SharePreferencesUtils.getInstance("setting_flags", 0)
                .getString("device_id");
        if (CheckUtils.isEmpty(deviceId)) {
            deviceId=DeviceFactory.loadDeviceUuid(context);
            SharePreferencesUtils.getInstance("setting_flags", 0).putString("device_id", deviceId);
        }
        return deviceId;
    }
}
