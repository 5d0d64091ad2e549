/*
 * Builds the device JSON object sent with uploads and serves the identifiers used for it.
 * buildDeviceInfo combines the device id from DidHelper, hardware, locale and network fields from
 * CommonUtil, and platform, version and check values held by the BehaviorManager singleton, so its
 * output reflects whatever that singleton holds at call time. The id getters turn missing values
 * and exceptions into "" instead of throwing.
 */
package com.meta.cloudladder.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.os.Build;

import com.meta.cloudladder.BehaviorManager;
import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.Utils;
import com.meta.cloudladder.common.utils.device.gaid.AdvertisingIdHelper;
import com.meta.cloudladder.common.utils.device.DidHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** The "device" part of each upload, with the device risk flags (reported only). */
public class DeviceUtil {
    public static JSONObject buildDeviceInfo(Context context) throws JSONException {
        BehaviorManager bm = BehaviorManager.getInstance();
        JSONObject d = new JSONObject();
        // Android's JSONObject.put removes the key when the value is null, so any getter that
        // returns null leaves its key out of the object.
        d.put("did", DidHelper.getDeviceId(context));
        d.put("nlid", bm.getNlid());
        d.put("brand", CommonUtil.getBrandName());
        d.put("model", CommonUtil.getModel());
        d.put("manufacturer", CommonUtil.getManufacturer());
        d.put("os", "android");
        d.put("osv", CommonUtil.getOsVersion());
        d.put("lang", CommonUtil.getLanguage2());
        d.put("tz", CommonUtil.getTimeZoneOffset());
        d.put("net", CommonUtil.getNetworkType());
        d.put("res", CommonUtil.getScreenResolution());
        d.put("pt", bm.getPlatformType());
        d.put("vc", bm.getVersionCode());
        // lc1 to lc3 and wd are copied from BehaviorManager as they stand; nothing here computes
        // them.
        d.put("lc1", bm.getLibCheck1());
        d.put("lc2", bm.getLibCheck2());
        d.put("lc3", bm.getLibCheck3());
        d.put("wd", bm.getWatchdogFlag());
        return d;
    }

    /** The platform's ANDROID_ID, or "" when it can't be read. */
    public static String getAndroidId() {
        try {
            String id = Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null setting becomes "", matching the exception path.
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /** The client identifier sent as "aid": the ANDROID_ID. */
    public static String getAid() {
        return getAndroidId();
    }

    /** The advertising id fetched by AdvertisingIdHelper, "" until it is known. */
    public static String getIdfa() {
        return AdvertisingIdHelper.getInstance().getAdvertisingId();
    }

    /** A random id made on first use and kept in the app's preferences. */
    public static synchronized String getUuid() {
        // The method is synchronized on the class, so two first calls cannot each create and store
        // a different id.
        SharedPreferences prefs = Utils.getApp().getSharedPreferences("cloudladder_device", Context.MODE_PRIVATE);
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // apply updates the in-memory preferences at once, so the next call reads this id even
            // before the disk write completes.
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /** Fixed hardware description used as a last-resort device id source. */
    public static String getDeviceInfo() {
        // Concatenated without separators, so the value stays the same between calls but changes
        // whenever one of these Build fields changes, such as the fingerprint after a system
        // update.
        return Build.MANUFACTURER + Build.BRAND + Build.MODEL + Build.DEVICE + Build.PRODUCT + Build.BOARD
                + Build.HARDWARE + Build.FINGERPRINT;
    }
}
