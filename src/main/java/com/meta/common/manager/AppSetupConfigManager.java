/*
 * Builds the app's version name from the installed version string, folding in a hotfix number and
 * splitting out major, minor and build id. It also holds the API base URL and domains. The engine
 * version, hotfix version and engine env are persisted in SettingFlags. parseVersion reads them,
 * and saveHotfixVersion re-runs parseVersion and then pushes the new name and version text to
 * TrackCore and AppContext. loadVersionFile feeds values from the asset file through
 * updateVersions, which only raises stored versions unless it is forced.
 */
package com.meta.common.manager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meta.cloudladder.core.TrackCore;
import com.meta.common.constants.BuildInitConfig;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.core.base.BaseDomainConfig;
import com.meta.core.utils.AppUtils;
import com.meta.core.utils.NumberUtils;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.StringUtils;

import java.util.Locale;

public class AppSetupConfigManager {
    private static AppSetupConfigManager sInstance = null;
    private String domain;
    private String fallbackDomain;
    private String apiBaseUrl;
    /**
     * Holds the last numeric fourth segment as parsed, before any hotfix override. It is reused
     * when a later fourth segment is not numeric.
     */
    private long buildNumber = 0;
    /**
     * Keeps this default until a parsed version supplies its last segment.
     */
    private String buildId = "BUILD_ID";
    private String versionName;
    /**
     * The major version comes from the second segment and the minor version from the third.
     */
    private int majorVersion;
    private int minorVersion;

    /**
     * Any exception from the first parse, such as parseInt on a digit run too long for int, is
     * swallowed. The fields keep whatever had been set by then.
     */
    private AppSetupConfigManager() {
        try {
            parseVersion();
        } catch (Exception e) {
        }
    }

    public static AppSetupConfigManager getInstance() {
        if (sInstance == null) {
            synchronized (AppSetupConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new AppSetupConfigManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Uses the app's version name and falls back to AppContext.appVersionName, which
     * saveHotfixVersion updates.
     */
    private void parseVersion() {
        String tempVersion = AppUtils.getAppVersionName();
        if (StringUtils.isEmpty(tempVersion)) {
            tempVersion = AppContext.appVersionName;
        }
        if (StringUtils.isNotEmpty(tempVersion)) {
            /*
             * 热更版本号解析
             * 第 2、3 段为主、次版本号，第 4 段替换为热更版本号，最后一段为 BUILD_ID
             * */
            String[] versionStrings = tempVersion.split("\\.");
            StringBuilder builder = new StringBuilder();
            // Example trace for "1.2.3.4.abc" with stored engine version 2 and hotfix 7: "1." then
            // "2." (major 2), then "3." (minor 3), then 7 in place of 4, then ".abc" with buildId
            // "abc", giving "1.2.3.7.abc".
            for (int index = 0; index < versionStrings.length; index++) {
                if (index < versionStrings.length - 1) {
                    if (index != 3) {
                        builder.append(versionStrings[index]);
                        builder.append(".");

                        //解析版本号
                        if (index == 1) {
                            if (NumberUtils.isNumber(versionStrings[index])) {
                                majorVersion = Integer.parseInt(versionStrings[index]);
                            }
                        } else if (index == 2) {
                            if (NumberUtils.isNumber(versionStrings[index])) {
                                minorVersion = Integer.parseInt(versionStrings[index]);
                            }
                        }
                    } else {
                        if (NumberUtils.isNumber(versionStrings[index])) {
                            // buildNumber keeps the raw segment even when the stored hotfix
                            // replaces it in the built string.
                            long newBuildNumber = Integer.parseInt(versionStrings[index]);
                            buildNumber = newBuildNumber;
                            long baseVersion = getUnityEngineVersion();
                            // With a matching engine version, the larger of the segment and the
                            // stored hotfix is used. When major is lower than the stored engine
                            // version, the raw segment is kept.
                            if (majorVersion == baseVersion) {
                                long hotUpdateVersion = getUnityHotfixVersion();
                                if (newBuildNumber < hotUpdateVersion) {
                                    newBuildNumber = hotUpdateVersion;
                                }
                            } else if (majorVersion > baseVersion) {
                                // 母包版本升级后重置热更版本号
                                saveUnityEngineVersion(majorVersion, false);
                                // saveHotfixVersion calls parseVersion again. By then the stored
                                // engine version equals majorVersion, so the inner pass takes the
                                // equal branch and does not recurse further.
                                saveHotfixVersion(newBuildNumber, true);
                            }
                            builder.append(newBuildNumber);
                        } else {
                            // A non-numeric fourth segment is replaced by the previous
                            // buildNumber, which starts at 0.
                            builder.append(buildNumber);
                        }
                    }
                } else {
                    // Only the last segment reaches this branch, and it becomes buildId.
                    if (index == versionStrings.length - 1) {
                        buildId = versionStrings[index];
                    }
                    builder.append(".");
                    builder.append(versionStrings[index]);
                }
            }
            if (StringUtils.isNotEmpty(builder.toString())) {
                versionName = builder.toString();
            } else {
                versionName = tempVersion;
            }
        }
    }

    public void setUrls(String apiBaseUrl, String domain, String fallbackDomian) {
        setApiBaseUrl(apiBaseUrl);
        setDomain(domain);
        setFallbackDomain(fallbackDomian);
        // The setters must run first so BaseDomainConfig receives the new values. The fallback
        // domain is passed before the primary one.
        BaseDomainConfig.setDomains(getFallbackDomain(), getDomain());
    }

    public String getApiBaseUrl() {
        // The URL is restored lazily from the stored "env,url" pair. A URL containing a comma
        // splits into more than two parts and is ignored. A non-numeric env part throws
        // NumberFormatException out of this getter. Returns null when nothing applies.
        if (StringUtils.isEmpty(apiBaseUrl)) {
            String baseUrlAndEnv = SettingFlags.getStringOrDefault("age_api_base_url", "");
            if (StringUtils.isNotEmpty(baseUrlAndEnv)) {
                String[] arr = baseUrlAndEnv.split(",");
                if (arr.length == 2) {
                    // 存储的环境与当前环境一致时才使用存储的地址
                    if (Integer.parseInt(arr[0]) == BuildInitConfig.getEnvSelect()) {
                        apiBaseUrl = arr[1];
                    }
                }
            }
        }
        return apiBaseUrl;
    }

    public String getBuildId() {
        return buildId;
    }

    public int getMinorVersion() {
        return minorVersion;
    }

    public String getVersionName() {
        // Re-parses when the earlier parse failed or has not produced a name.
        if (StringUtils.isEmpty(versionName)) {
            parseVersion();
        }
        return versionName;
    }

    public String getDomain() {
        return domain;
    }

    public String getFallbackDomain() {
        return fallbackDomain;
    }

    public int getUnityEngineEnv() {
        // Defaults to 1 when nothing is stored.
        return SettingFlags.getIntOrDefault("age_unity_engine_env", 1);
    }

    public long getUnityEngineVersion() {
        return SettingFlags.getLongOrDefault("age_unity_engine_version", 0L);
    }

    public long getUnityHotfixVersion() {
        return SettingFlags.getLongOrDefault("age_unity_hotfix_version_code", 0L);
    }

    public String getUnityVersionText() {
        String unityVersionText = "";
        try {
            long unityEngineVersion = getUnityEngineVersion();
            // Text is produced only when an engine version is stored. For example, engine 2, minor
            // 3 and hotfix 7 put "2.3.7" into the resource's format. A missing resource or a
            // format error yields "".
            if (unityEngineVersion > 0) {
                String versionNum = ResUtils.getStringByName("unity_version_num");
                if (StringUtils.isNotEmpty(versionNum)) {
                    unityVersionText = String.format(Locale.CHINA, versionNum, unityEngineVersion + "." + getMinorVersion() + "." + getUnityHotfixVersion());
                }
            }
        } catch (Exception e) {
        }
        return unityVersionText;
    }

    public void setApiBaseUrl(String apiBaseUrl) {
        // Empty input is ignored and the previous URL is kept. The env prefix lets getApiBaseUrl
        // reject a URL saved under another environment.
        if (StringUtils.isNotEmpty(apiBaseUrl)) {
            SettingFlags.putString2("age_api_base_url", BuildInitConfig.getEnvSelect() + "," + apiBaseUrl);
            this.apiBaseUrl = apiBaseUrl;
        }
    }

    /**
     * The engine version is saved (raise-only unless forced). Hotfix and env are saved only when
     * the new base is not lower than the old one. For example, old 2 and new 3 force hotfix to the
     * given value even if 9 was stored. A forced lower base overwrites the engine version but
     * saves neither hotfix nor env.
     */
    public void updateVersions(long baseVersion, long currentHotUpdateVersion, int engineEnv, boolean isForceUpdateHot) {
        long oldBaseVersion = getUnityEngineVersion();
        saveUnityEngineVersion(baseVersion, isForceUpdateHot);
        if (baseVersion >= oldBaseVersion) {
            // 判断如果母包版本升级需要强制重置hot版本
            saveHotfixVersion(currentHotUpdateVersion, oldBaseVersion < baseVersion || isForceUpdateHot);
            saveUnityEngineEnv(engineEnv);
        }
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setFallbackDomain(String fallbackDomain) {
        this.fallbackDomain = fallbackDomain;
    }

    /**
     * Overwrites unconditionally; the old value is read only for the log line.
     */
    public void saveUnityEngineEnv(int engineEnv) {
        int unityEngineEnv = getUnityEngineEnv();
        System.out.println(String.format("App-Setup: unityEngineEnv:%s newUnityEngineEnv:%s", unityEngineEnv, engineEnv));
        SettingFlags.putInt2("age_unity_engine_env", engineEnv);
    }

    public void saveUnityEngineVersion(long version, boolean isForceUpdateHot) {
        long unityEngineVersion = getUnityEngineVersion();
        System.out.println(String.format("App-Setup: unityEngineVersion:%s newUnityEngineVersion:%s", unityEngineVersion, version));
        // Raise-only unless forced, so an equal or lower version is ignored.
        if (isForceUpdateHot || version > unityEngineVersion) {
            SettingFlags.putLong2("age_unity_engine_version", version);
        }
    }

    public void updateHotfixVersion(long version) {
        saveHotfixVersion(version, false);
    }

    public void saveHotfixVersion(long version, boolean isForceUpdateHot) {
        long unityHotfixVersion = getUnityHotfixVersion();
        System.out.println(String.format("App-Setup: unityHotfixVersion:%s newUnityHotfixVersion:%s", unityHotfixVersion, version));
        // Raise-only unless forced.
        if (isForceUpdateHot || version > unityHotfixVersion) {
            SettingFlags.putLong2("age_unity_hotfix_version_code", version);
        }
        try {
            // Runs whether or not anything was stored, so the tracker and AppContext always
            // receive the freshly parsed name. Any exception here is swallowed.
            parseVersion();
            String newAppId = getVersionName();

            // 设置埋点tag
            TrackCore.getInstance().setTraceTag(getUnityVersionText());
            TrackCore.getInstance().setAppId(newAppId);

            AppContext.appVersionName = newAppId;
        } catch (Exception e) {
        }
    }

    // 加载本地配置
    public void loadVersionFile() {
        // Without an application context, the stored versions are left untouched.
        if (AppContext.app == null || AppContext.app.getApplicationContext() == null) {
            return;
        }
        String json = AppUtils.readAssetFile(AppContext.app.getApplicationContext(), "VersionCode.txt");

        try {
            JSONObject jsonObject = JSON.parseObject(json);
            // All three keys are required. A null or malformed file ends in the catch, and nothing
            // is saved.
            if (jsonObject.containsKey("base_code") && jsonObject.containsKey("env") && jsonObject.containsKey("hot_version")) {
                updateVersions(jsonObject.getLong("base_code"), jsonObject.getLong("hot_version"), jsonObject.getInteger("env"), false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
