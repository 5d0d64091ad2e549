/*
 * Process-wide singleton that gathers a fixed set of device check flags once and keeps an nlid
 * string backed by the "app_nlid" preference entry. init stores each check as 1 or 0, or as the
 * raw int CommonUtil returns, and sets initialized only when every check returns without an
 * exception; a failed run leaves it false, so the next init repeats all checks. getNlid and
 * setNlid share the cached field with that preference.
 */
package com.meta.cloudladder;

import android.content.Context;

import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.SharePreferencesUtils;
import com.meta.cloudladder.common.utils.WatchBehaviorDog;
import com.meta.cloudladder.utils.CheckLibUtils;

/**
 * 获取行为数据管理中心
 */
public class BehaviorManager {
    private Context context;
    private boolean initialized = false;
    private String nlid = "";
    private static BehaviorManager instance = null;

    private BehaviorManager() {
    }

    /**
     * Lazily creates the single instance; the class lock keeps two threads that both saw null from
     * each creating one.
     */
    public static BehaviorManager getInstance() {
        if (instance == null) {
            synchronized (BehaviorManager.class) {
                if (instance == null) {
                    instance = new BehaviorManager();
                }
            }
        }
        return instance;
    }

    private int platformType;
    private int versionCode;
    private int libCheck1;
    private int libCheck2;
    private int libCheck3;
    private int watchdogFlag;

    public int getLibCheck1() {
        return libCheck1;
    }

    public int getLibCheck2() {
        return libCheck2;
    }

    public int getLibCheck3() {
        return libCheck3;
    }

    public int getPlatformType() {
        return platformType;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getNlid() {
        // An empty cached value is reloaded from preferences on each call, so a value stored by
        // setNlid in an earlier run is picked up.
        if (CheckUtils.isEmpty(nlid)) {
            nlid = SharePreferencesUtils.getPrefs("d_info", 0).getString("app_nlid", "");
        }
        return nlid;
    }

    public int getWatchdogFlag() {
        return watchdogFlag;
    }

    /**
     * 数据初始化
     */
    public void init(Context context) {
        // Once a run has succeeded, later calls change nothing, even when given another context.
        if (initialized == false) {
            this.context = context;
            try {
                // platformType and versionCode keep the raw ints from CommonUtil rather than 0/1
                // flags.
                platformType = CommonUtil.getDeviceRiskFlag();
                versionCode = CommonUtil.getEmulatorFlag(this.context);
                libCheck1 = CheckLibUtils.runCheck(1, context) == true ? 1 : 0;
                watchdogFlag = WatchBehaviorDog.isEnabled(context, false) ? 1 : 0;
                libCheck2 = CheckLibUtils.runCheck(2, this.context) == true ? 1 : 0;
                libCheck3 = CheckLibUtils.runCheck(3, this.context) == true ? 1 : 0;
                // An exception thrown above skips this line: the flags set so far stay, but
                // initialized remains false.
                initialized = true;
            } catch (Exception e) {
            }
        }
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void setNlid(String data) {
        // Write-once: a non-empty nlid already in memory is never replaced, and empty data is
        // ignored. Only the field is checked, so a value in preferences that getNlid has not yet
        // loaded can be overwritten.
        if (CheckUtils.isEmpty(this.nlid)) {
            if (!CheckUtils.isEmpty(data)) {
                this.nlid = data;
                SharePreferencesUtils.getPrefs("d_info", 0).putString("app_nlid", data);
            }
        }
    }
}
