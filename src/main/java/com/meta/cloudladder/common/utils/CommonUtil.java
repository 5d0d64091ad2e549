/*
 * Static helpers that gather device, app and network facts for the app: identifiers (device ID,
 * MAC, IMEI, serial), network state and type, Wi-Fi SSID and IP, time zone, locale and screen
 * size, plus root, emulator and risk flags. Most getters read the application context through
 * Utils.getApp() and return an empty string or 0 when a service or permission is missing or a
 * lookup throws. Several results pass through FilterUtils.filter before being returned.
 */
package com.meta.cloudladder.common.utils;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.meta.cloudladder.utils.CheckLibUtils;
import com.snail.antifake.deviceid.AndroidDeviceIMEIUtil;
import com.snail.antifake.jni.EmulatorDetectUtil;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CommonUtil {
    /**
     * The constructor throws, so the class can only be used through its static methods.
     */
    private CommonUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getFilteredPhoneModel() {
        String phoneModel = PhoneUtils.getPhoneModel();
        return FilterUtils.filter(phoneModel);
    }

    public static String getTimeZoneOffset() {
        // Integer division truncates toward zero, so +5:30 (19800000 ms) gives "+5" and -3:30
        // gives "-3"; the result is then clamped to the range -11 to +12, so a +13 zone reports
        // "+12".
        int hour = new GregorianCalendar().getTimeZone().getOffset(System.currentTimeMillis()) / 3600000;
        if (hour >= 0) {
            return "+" + (hour > 12 ? 12 : hour);
        }
        return "" + (hour < -11 ? -11 : hour);
    }

    public static String getWifiSsid() {
        if (!NetworkUtils.isWifiConnected()) {
            return "";
        }
        // On API 29 and up it reads the current connection info, on API 28 it matches the current
        // network ID against the configured networks, and below that it asks NetworkUtils.
        String netName = Build.VERSION.SDK_INT >= 29 ? getSsidFromWifiInfo() : Build.VERSION.SDK_INT == 28 ? getSsidFromConfigs() : NetworkUtils.getSsid();
        // The platform wraps a UTF-8 SSID in double quotes, so they are stripped to return the
        // bare name.
        if (netName.contains("\"")) {
            return netName.replace("\"", "");
        }
        return netName;
    }

    private static String getSsidFromWifiInfo() {
        String mSSID = "";
        try {
            // Any exception, or a null connection info, leaves the initial empty string as the
            // result.
            WifiManager mWifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService("wifi");
            WifiInfo mInfo = mWifiManager.getConnectionInfo();
            if (mInfo != null) {
                mSSID = mInfo.getSSID();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSSID;
    }

    public static void initUtils(@NonNull Context context) {
        // The application context is cast to Application, so a context whose
        // getApplicationContext() is not an Application throws ClassCastException.
        Utils.init((Application) context.getApplicationContext());
    }

    // The int holds the address with its lowest byte first.
    public static String intToIp(int i) {
        return (i & 255) + "." + ((i >> 8) & 255) + "." + ((i >> 16) & 255) + "." + ((i >> 24) & 255);
    }

    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        // The main process is taken to be the one whose name equals the package name; if this pid
        // is not in the running list, the name stays empty and the result is false.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService("activity");
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> pid_list = am.getRunningAppProcesses();
        if (pid_list == null || pid_list.isEmpty()) {
            return false;
        }
        String processName = "";
        for (ActivityManager.RunningAppProcessInfo pi : pid_list) {
            if (pi.pid == pid) {
                processName = pi.processName;
            }
        }
        return context.getPackageName().equals(processName);
    }

    public static boolean hasActiveNetwork() {
        Application mContext = Utils.getApp();
        if (mContext == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService("connectivity");
        if (cm == null) {
            return false;
        }
        // API 23 and up uses NetworkCapabilities; older versions fall back to the legacy
        // NetworkInfo type check below.
        if (Build.VERSION.SDK_INT >= 23) {
            Network network = cm.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // Transports 0 to 4 are cellular, Wi-Fi, Bluetooth, Ethernet and VPN; a network
                // with none of these, or with no capabilities, counts as not active.
                if (networkCapabilities.hasTransport(0)) {
                    return true;
                }
                if (networkCapabilities.hasTransport(1)) {
                    return true;
                }
                if (networkCapabilities.hasTransport(2)) {
                    return true;
                }
                if (networkCapabilities.hasTransport(3)) {
                    return true;
                }
                if (networkCapabilities.hasTransport(4)) {
                    return true;
                }
            }
            return false;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return false;
        }
        // Legacy types accepted are Wi-Fi (1), mobile (0), Ethernet (9), VPN (17) and Bluetooth
        // (7); any other type gives false.
        if (networkInfo.getType() == 1) {
            return true;
        }
        if (networkInfo.getType() == 0) {
            return true;
        }
        if (networkInfo.getType() == 9) {
            return true;
        }
        if (networkInfo.getType() == 17) {
            return true;
        }
        if (networkInfo.getType() == 7) {
            return true;
        }
        return false;
    }

    public static boolean isNetworkConnected() {
        return hasActiveNetwork();
    }

    private static boolean isValidMac(String mac) {
        // A valid MAC must be non-empty, not all zeros, contain a colon and be at least 17
        // characters, the length of "AA:BB:CC:DD:EE:FF".
        return !TextUtils.isEmpty(mac) && !"00:00:00:00:00:00".equals(mac) && mac.contains(":") && mac.length() >= 17;
    }

    public static String getDeviceId() {
        String androidID;
        try {
            Application mContext = Utils.getApp();
            String deviceId = AndroidDeviceIMEIUtil.getDeviceId(mContext);
            // When the first source gives an empty ID or this fixed value, the Settings.Secure
            // android_id is used instead; any exception returns null, unlike most getters here,
            // which return "".
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("9774d56d682e549c")) {
                androidID = Settings.Secure.getString(mContext.getContentResolver(), "android_id");
            } else {
                androidID = deviceId;
            }
            return androidID;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceUuid() {
        return DeviceUtils.getDeviceUuid();
    }

    public static String getAppPackageName() {
        return FilterUtils.filter(AppUtils.getAppPackageName());
    }

    public static String getAppVersionName() {
        return FilterUtils.filter(AppUtils.getAppVersionName());
    }

    public static String getAppVersionCode() {
        return FilterUtils.filter("" + AppUtils.getAppVersionCode());
    }

    public static String getAppSignature() {
        return FilterUtils.filter(AppUtils.getAppSignature());
    }

    public static String getBrand() {
        return getBrandName();
    }

    @Deprecated
    public static String getSafeString(String in) {
        return TextUtils.isEmpty(in) ? "" : in;
    }

    public static int getDeviceRiskFlag() {
        // The OR short-circuits, so CheckLibUtils check 5 only runs when DeviceUtils does not
        // already report a risk device.
        if (DeviceUtils.isRiskDevice() || CheckLibUtils.runCheck(5, Utils.getApp())) {
            return 1;
        }
        return 0;
    }

    public static int getEmulatorFlag(Context context) {
        // Check 6 runs first; the two emulator detectors are only consulted when it reports
        // nothing, and either of them returning true gives 1.
        if (CheckLibUtils.runCheck(6, context)) {
            return 1;
        }
        return (DeviceEmuCheckUtil.isEmulator(context) || EmulatorDetectUtil.isEmulator(context)) ? 1 : 0;
    }

    @Deprecated
    public static String getPhoneNumberCompat(Context mContext) {
        if (mContext == null) {
            return "";
        }
        return getPhoneDeviceInfo();
    }

    public static String getPhoneDeviceInfo() {
        return PhoneUtils.getDeviceInfo();
    }

    public static String getLanguage2() {
        String language = Locale.getDefault().getLanguage();
        return FilterUtils.filter(language);
    }

    public static String getIpAddress() {
        Application context = Utils.getApp();
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            try {
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // For a mobile connection it scans every interface in enumeration order and
                    // returns the first non-loopback IPv4 address, whichever interface holds it.
                    if (info.getType() == 0) {
                        try {
                            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                            while (en.hasMoreElements()) {
                                Enumeration<InetAddress> enumIpAddr = en.nextElement().getInetAddresses();
                                while (enumIpAddr.hasMoreElements()) {
                                    InetAddress inetAddress = enumIpAddr.nextElement();
                                    if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
                                        return inetAddress.getHostAddress();
                                    }
                                }
                            }
                        } catch (SocketException ex) {
                            ex.printStackTrace();
                        }
                    } else if (info.getType() == 1) {
                        WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService("wifi");
                        if (wifiManager == null) {
                            return "";
                        }
                        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                        if (wifiInfo != null) {
                            String ipAddressstr = intToIp(wifiInfo.getIpAddress());
                            return !TextUtils.isEmpty(ipAddressstr) ? ipAddressstr : "";
                        }
                    }
                }
                TextUtils.isEmpty("");
                return "";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        TextUtils.isEmpty("");
        return "";
    }

    public static String getMacAddress() {
        try {
            // The first source is tried first, then DeviceUtils; a valid result is upper-cased,
            // and an invalid one or any exception yields the fixed placeholder below.
            String mMac = AndroidDeviceIMEIUtil.getMacAddress(Utils.getApp());
            if (!isValidMac(mMac)) {
                mMac = DeviceUtils.getMacAddress();
            }
            if (isValidMac(mMac)) {
                return mMac.toUpperCase();
            }
        } catch (Exception e) {
        }
        return "02:00:00:00:00:00";
    }

    public static String getManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        return TextUtils.isEmpty(manufacturer) ? "" : manufacturer;
    }

    public static String getModel() {
        String model = Build.MODEL;
        // Spaces are turned into underscores, so "Pixel 7" becomes "Pixel_7".
        if (model.contains(" ")) {
            model = model.replace(" ", "_");
        }
        return TextUtils.isEmpty(model) ? "" : model;
    }

    public static int getNetworkType() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) Utils.getApp().getSystemService("connectivity");
            if (connectivityManager == null) {
                return 0;
            }
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // The return values are the Const.NetWorkType codes: 0 unknown or offline, 2 Wi-Fi, 3
            // to 6 for 2G to 5G; non-mobile, non-Wi-Fi connections count as unknown.
            if (mNetworkInfo == null || !mNetworkInfo.isConnected()) {
                return 0;
            }
            if (mNetworkInfo.getType() == 1) {
                return 2;
            }
            if (mNetworkInfo.getType() != 0) {
                return 0;
            }
            mNetworkInfo.getSubtypeName();
            int networkType = mNetworkInfo.getSubtype();
            // Subtype 20 is NR (5G).
            if (networkType == 20) {
                return 6;
            }
            // Subtypes GPRS, EDGE, CDMA, 1xRTT and iDEN map to 2G; UMTS, the EVDO, HSxPA and eHRPD
            // variants map to 3G; 13 (LTE) maps to 4G; any other subtype is unknown.
            switch (networkType) {
                case 1:
                case 2:
                case 4:
                case 7:
                case 11:
                    return 3;
                case 3:
                case 5:
                case 6:
                case 8:
                case 9:
                case 10:
                case 12:
                case 14:
                case 15:
                    return 4;
                case 13:
                    return 5;
                default:
                    return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int getRunMode() {
        // runMode is a mutable static field in Const, so this returns whatever it was last set to,
        // 1 by default.
        return Const.runMode;
    }

    public static String getOsVersion() {
        String version = Build.VERSION.RELEASE;
        return TextUtils.isEmpty(version) ? "" : version;
    }

    public static String getBrandName() {
        String brand = Build.BRAND;
        return TextUtils.isEmpty(brand) ? "" : brand;
    }

    public static String getScreenResolution() {
        // Width comes first, joined with an asterisk, as in "1080*2400".
        return ScreenUtils.getScreenWidth() + "*" + ScreenUtils.getScreenHeight();
    }

    private static String getSsidFromConfigs() {
        String mSSID = "";
        try {
            WifiManager wifiManager = (WifiManager) Utils.getApp().getApplicationContext().getSystemService("wifi");
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                // The first configured network whose ID equals the current connection's ID
                // supplies the SSID; with no match the result stays empty.
                List<WifiConfiguration> wifiConfigurations = wifiManager.getConfiguredNetworks();
                Iterator<WifiConfiguration> it = wifiConfigurations.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    WifiConfiguration configuration = it.next();
                    if (configuration.networkId == wifiInfo.getNetworkId()) {
                        mSSID = configuration.SSID;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return !TextUtils.isEmpty(mSSID) ? mSSID : "";
    }

    @SuppressLint({"NewApi"})
    public static String getImei() {
        // A result other than 0 (PERMISSION_GRANTED) means READ_PHONE_STATE is not held, so no
        // IMEI lookup is attempted; an "unknown" result is also turned into "".
        if (ContextCompat.checkSelfPermission(Utils.getApp(), "android.permission.READ_PHONE_STATE") != 0) {
            return "";
        }
        String imei = PhoneUtils.getImei();
        if (imei.equals("unknown")) {
            return "";
        }
        return imei;
    }

    @SuppressLint({"NewApi", "MissingPermission"})
    public static String getSerialNumber() {
        String serial = "";
        try {
            // Above API 24 it reads Build.SERIAL; on 24 and below it calls the hidden
            // SystemProperties.get("ro.serialno") through reflection, and any exception is logged
            // and gives "".
            if (Build.VERSION.SDK_INT > 24) {
                serial = Build.SERIAL;
            } else {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method get = c.getMethod("get", String.class);
                serial = (String) get.invoke(c, "ro.serialno");
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            Log.e("Plugin", "读取设备序列号异常：" + ignored.toString());
            serial = "";
        }
        return serial;
    }

    /**
     * 1 when an su binary is found on the usual paths, else 0.
     */
    public static int checkRootStatus() {
        // Only the file's existence is tested, and the first directory holding an su file ends the
        // search.
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sbin/", "/vendor/bin/", "/su/bin/"}) {
            if (new java.io.File(dir + "su").exists()) {
                return 1;
            }
        }
        return 0;
    }
}
