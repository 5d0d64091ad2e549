/*
 * Produces a device identifier that stays the same across calls by reading a cached value first
 * and computing one only when none is stored. loadDeviceUuid reads the uuid file through
 * ExternalOverManager, then the "uuid" key in the d_info preferences, and only then calls
 * resolveUuid. resolveUuid picks a source by SDK level, gets a hashed value from
 * computeIdForSource and writes it back to both stores. A value found only in preferences is
 * copied back to the file, so later reads find it there first. A non-empty identifier is a
 * one-digit source tag followed by an uppercased, salted double MD5.
 */
package com.meta.cloudladder.common.utils.device;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.DIDMD5Util;
import com.meta.cloudladder.common.utils.PermissionUtils;
import com.meta.cloudladder.common.utils.SharePreferencesUtils;
import com.meta.cloudladder.utils.DeviceUtil;

/**
 * 获取设备的唯一标识
 * 根据Android版本的不同采用不同的方式，并就缓存到sding卡里面
 */
public class DeviceFactory {

    private static final String uuidFileName = ".uuid";
    public static String uuidDirPath = ".weelife/com/platform/android/uuid";
    /**
     * Appended to the first MD5 digest before the second one is taken, so changing it changes
     * every newly computed identifier while cached ones stay as they were.
     */
    public static String hashSalt="c9#*G@y$";
    /**
     * Source codes for computeIdForSource; the switch falls from a failed source into the case
     * written below it, so the case order matters more than these numbers.
     */
    public static final int SOURCE_IMEI = 1;
    public static final int SOURCE_MAC = 2;
    public static final int SOURCE_ANDROID_ID = 3;
    public static final int SOURCE_BUILD_DISPLAY = 4;
    public static final int SOURCE_RADIO_VERSION = 5;
    public static final int SOURCE_DEVICE_INFO = 6;
    /**
     * Preferences file holding the "uuid" and "android_id" keys.
     */
    public static final String DEVICE_INFO_PREFS = "d_info";

    private static String generateDeviceId(Context context) {
        // Passing -1 lets resolveUuid choose the source from the SDK level.
        String uuid = resolveUuid(context, -1);
        return uuid;
    }

    private static String resolveUuid(Context context, int uuidType) {
        int sdk = Build.VERSION.SDK_INT;
        // -1 means no source was requested: Android O and later use the MAC source, below M the
        // IMEI, and M up to O the Android ID.
        if(uuidType == -1){
            if (sdk >= Build.VERSION_CODES.O) {
                uuidType = SOURCE_MAC;
            } else if (sdk < Build.VERSION_CODES.M) {
                uuidType = SOURCE_IMEI;
            } else {
                uuidType = SOURCE_ANDROID_ID;
            }
        }

        String uuid = computeIdForSource(context, uuidType);
        // Only sources above SOURCE_IMEI up to SOURCE_DEVICE_INFO get another attempt, so an empty
        // IMEI result is returned as empty.
        if (CheckUtils.isEmpty(uuid) && uuidType > SOURCE_IMEI && uuidType <= SOURCE_DEVICE_INFO) {
            // one more attempt with the same source
            for (int i = uuidType; i <= uuidType; ++i) {
                try {
                    uuid = computeIdForSource(context, i);
                    if (CheckUtils.isEmpty(uuid)) {
                        continue;
                    }
                    break;
                } catch (Exception e) {
                    break;
                }
            }
        }
        // An empty result is neither written nor cached, so the next load tries again.
        if (CheckUtils.isEmpty(uuid)) {
            return "";
        } else {
            try {
                // A failed file write is only logged; the preference copy below is still written,
                // so loadDeviceUuid can restore the file later.
                ExternalOverManager.getInstance().writeFile(context, uuid, uuidFileName, uuidDirPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SharePreferencesUtils.getInstance(DEVICE_INFO_PREFS, 0).putString("uuid", uuid);
            return uuid;
        }
    }

    /**
     * Returns an empty string when the chosen source and every case it falls into yield nothing.
     * For example, a usable Android ID gives "4" followed by the uppercased md5(md5(androidId) +
     * hashSalt).
     */
    public static String computeIdForSource(Context context, int sourceType) {
        String deviceId = "";
        String typeInfo = "";
        // Placed ahead of the MAC, display and radio values, so those hashes also depend on these
        // build fields.
        String baseDeviceInfo = Build.MANUFACTURER
                + Build.BRAND + Build.MODEL + Build.DEVICE + Build.PRODUCT+ Build.BOARD;
        switch (sourceType) {
            case SOURCE_IMEI:
                String imei = "";
                try {
                    // The IMEI is read only when the permission is held; an exception is logged
                    // and treated as no IMEI.
                    if (PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                        imei = CommonUtil.getPhoneDeviceInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An IMEI containing seven zeros in a row is rejected. A rejected or missing IMEI
                // falls into default, which leaves deviceId empty, so SOURCE_IMEI has no fallback
                // source.
                if (!CheckUtils.isEmpty(imei) && !imei.contains("0000000")) {
                    deviceId = imei;
                    typeInfo = "1";
                    break;
                }
            // Unknown codes land here and give an empty result.
            default:
                typeInfo = "";
                break;
            case SOURCE_ANDROID_ID:
                String androidId = CommonUtil.getDeviceId();
                // An empty Android ID, or that one fixed value, falls through to the MAC case
                // below.
                if (!CheckUtils.isEmpty(androidId) && !androidId.equals("9774d56d682e549c")) {
                    String androidIdTmp = SharePreferencesUtils.getInstance(DEVICE_INFO_PREFS, 0).getString("android_id");
                    // a previously stored android id takes precedence
                    deviceId = androidIdTmp;
                    // With nothing stored yet, the current Android ID is saved and used, so the
                    // first ID seen is kept for later calls.
                    if (!CheckUtils.isEmpty(androidIdTmp)) {
                        if (androidIdTmp.equals(androidId)) {
                            deviceId = androidId;
                        }
                    } else {
                        SharePreferencesUtils.getInstance(DEVICE_INFO_PREFS, 0).putString("android_id", androidId);
                        deviceId = androidId;
                    }
                    typeInfo = "4";
                    break;
                }
            case SOURCE_MAC:
                String mac = CommonUtil.getMacAddress();
                // An empty MAC or that fixed address falls through to the build display case.
                if (!CheckUtils.isEmpty(mac) && !"02:00:00:00:00:00".equals(mac)) {
                    deviceId = baseDeviceInfo + mac;
                    typeInfo = "2";
                    break;
                }
            case SOURCE_BUILD_DISPLAY:
                String display = Build.DISPLAY;
                if (!CheckUtils.isEmpty(display)) {
                    deviceId = baseDeviceInfo + display + DeviceUtil.getDeviceInfo();
                    typeInfo = "5";
                    break;
                }
            case SOURCE_RADIO_VERSION:
                String radio = Build.getRadioVersion();
                if (!CheckUtils.isEmpty(radio)) {
                    deviceId = baseDeviceInfo + radio + DeviceUtil.getDeviceInfo();
                    typeInfo = "6";
                    break;
                }
            // The last case in the chain; the result is empty only if DeviceUtil returns nothing.
            case SOURCE_DEVICE_INFO:
                deviceId = DeviceUtil.getDeviceInfo();
                typeInfo = "8";
                break;
        }
        if (!CheckUtils.isEmpty(deviceId)) {
            // The tag stays outside the hash, so the source can still be read from the
            // identifier's first character.
            deviceId =typeInfo+ DIDMD5Util.md5( DIDMD5Util.md5(deviceId)+hashSalt).toUpperCase() ;
        }
        return deviceId;
    }

    /**
     * Does not throw: errors from the file read or from generation are logged, and any empty
     * outcome leads to one last resolveUuid with SOURCE_DEVICE_INFO.
     */
    public static String loadDeviceUuid(Context context) {
        String uuid = "";
        try {
            uuid = ExternalOverManager.getInstance().readFile(context, uuidFileName, uuidDirPath);
            if (CheckUtils.isEmpty(uuid)) {
                uuid = SharePreferencesUtils.getInstance(DEVICE_INFO_PREFS, 0).getString("uuid");
                if (!CheckUtils.isEmpty(uuid)) {
                    try {
                        ExternalOverManager.getInstance().writeFile(context, uuid, uuidFileName, uuidDirPath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Returning here skips generation, so a cached value is never replaced by a
                    // new one.
                    return uuid;
                }

                uuid = generateDeviceId(context);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (CheckUtils.isEmpty(uuid)) {
            uuid = resolveUuid(context, SOURCE_DEVICE_INFO);
        }
        return uuid;
    }

}
