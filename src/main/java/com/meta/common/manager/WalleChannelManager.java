package com.meta.common.manager;

import android.content.Context;
import android.text.TextUtils;

import com.meta.common.constants.SettingFlags;
import com.meta.core.utils.StringUtils;

/**
 * Holds channel identifiers, starting from built-in defaults. The first initChannel persists them,
 * and later runs restore them from SettingFlags. Rangers values take priority in the getters that
 * fall back to channelId.
 */
public class WalleChannelManager {

    private static WalleChannelManager sInstance = null;

    private String packageId = "1"; // 默认产品线
    private String channelId = "10000"; //给个渠道默认ID
    private String subChannelId = "";
    private String extChannelId = "";
    /**
     * Set here only from the stored channel id in initChannel. While null, getRangersChannelId
     * falls back to channelId.
     */
    private String rangersId;
    /**
     * Filled only from the stored "ranger_channel_id_info" value.
     */
    private String rangersInfo;
    /**
     * Set only after a successful pass. If a write fails, it stays false so the next call retries.
     */
    private boolean initialized = false;

    private WalleChannelManager() {
    }

    public static WalleChannelManager getInstance() {
        if (sInstance == null) {
            synchronized (WalleChannelManager.class) {
                if (sInstance == null) {
                    sInstance = new WalleChannelManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Prefers rangersInfo when present and otherwise returns channelId.
     */
    public String getChannelInfo() {
        if (StringUtils.isNotEmpty(rangersInfo)) {
            System.out.println("current info is from rangers info :" + rangersInfo);
            return rangersInfo;
        }
        return channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getRangersChannelId() {
        if (StringUtils.isNotEmpty(rangersId)) {
            System.out.println("current ID is from rangers :" + rangersId);
            return rangersId;
        }
        return channelId;
    }

    public String getExtChannelId() {
        return extChannelId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getSubChannelId() {
        return subChannelId;
    }

    public void initChannel(Context context) {
        if (!initialized) {
            String local = SettingFlags.getString("channel_id");
            // TextUtils.isEmpty treats both null and "" as not yet stored.
            if (TextUtils.isEmpty(local)) {
                try {
                    SettingFlags.putString2("package_id", packageId); //产品线
                    // On a first run rangersId is still null, so the default channelId "10000" is
                    // what gets stored.
                    SettingFlags.putString2("channel_id", getRangersChannelId()); // 渠道号
                    SettingFlags.putString2("sub_channel_id", subChannelId); //子渠道号
                    SettingFlags.putString2("ext_channel_id", extChannelId); //扩展参数
                    initialized = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                packageId = SettingFlags.getString("package_id");
                channelId = local;
                // After a restore, rangersId mirrors the stored channel, so getRangersChannelId
                // and getChannelId agree.
                this.rangersId = channelId;
                subChannelId = SettingFlags.getString("sub_channel_id");
                extChannelId = SettingFlags.getString("ext_channel_id");
                String msg = SettingFlags.getString("ranger_channel_id_info");
                if (StringUtils.isNotEmpty(msg)) {
                    rangersInfo = msg;
                }
                initialized = true;
            }
        }
    }
}
