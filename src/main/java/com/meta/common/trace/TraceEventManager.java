package com.meta.common.trace;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.meta.cloudladder.BehaviorManager;
import com.meta.cloudladder.aliyun.CloudLadderSlsManager;
import com.meta.cloudladder.aliyun.SlsConfigModel;
import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.device.DidHelper;
import com.meta.cloudladder.common.utils.device.gaid.AdvertisingIdHelper;
import com.meta.cloudladder.core.TrackCore;
import com.meta.cloudladder.star.ReportEventCallback;
import com.meta.cloudladder.utils.DeviceUtil;
import com.meta.common.constants.AliYunConfig;
import com.meta.common.constants.BuildInitConfig;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.common.entity.GPSEntity;
import com.meta.common.manager.AppSetupConfigManager;
import com.meta.common.manager.WalleChannelManager;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.api.ApiHosts;
import com.meta.common.utils.AppMemoryInfoUtil;
import com.meta.common.utils.GPSUtils;
import com.meta.common.utils.PhoneUtils;
import com.meta.common.utils.privacy.SecurityConfigUtil;
import com.meta.components.trace.TraceManager;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 埋点事件上报管理类，负责 TrackCore 与 TraceManager 的初始化和事件上报
 */

public class TraceEventManager {

    /**
     * 平台
     */
    private static String platform = "android";

    /**
     * 市场区域
     * json_value: "mkt_region"
     */
    private String mktRegion = "";

    /**
     * 包类型
     * json_value: "pkg_id"
     */
    private String pkgId = "";

    /**
     * Adjust 的 id
     */
    private String traceId = "";

    /**
     * 单例实例
     */
    private static volatile TraceEventManager instance;

    /**
     * 获取单例实例
     *
     * @return TraceEventManager 实例
     */
    public static TraceEventManager getInstance() {
        if (instance == null) {
            synchronized (TraceEventManager.class) {
                if (instance == null) {
                    instance = new TraceEventManager();
                }
            }
        }
        return instance;
    }

    /**
     * 私有构造函数
     */
    private TraceEventManager() {

    }

    /**
     * 跟踪通用
     * <p>
     * 根据上报flag决定上报目标：
     * - 11：TrackCore 类型 2
     * - 0：不上报
     * - 1：仅 TrackCore 类型 1
     * - 其他：TrackCore 类型 1 及 TraceManager
     *
     * @param ctx        上下文
     * @param eventName  事件名称
     * @param objectUid  对象 id
     * @param params     属性
     * @param source     来源
     * @param uploadFlag 上报flag，取值见 TraceUploadFlag
     */
    private void trackEvent(Context ctx, String eventName, String objectUid, HashMap<String, Object> params, String source, int uploadFlag) {
        if (!BuildInitConfig.isEnvUnchanged()) {
            return;
        }
        sanitizeNameValues(params);
        if (uploadFlag == 11) {
            TrackCore.getInstance().trackEventWithType(2, eventName, objectUid, source, params);
            return;
        }

        if (uploadFlag == 0) {
        } else {
            TrackCore.getInstance().trackEventWithType(1, eventName, objectUid, source, params);
            if (uploadFlag == 1) {
                // 暂不处理上报flag为1
            } else {
                // 默认 uploadFlag = 2
                Map<String, Object> bgEventParam = buildCommonParams(source);
                if (params != null) {
                    bgEventParam.putAll(params);
                }
                TraceManager.getInstance().traceEvent(ctx, uploadFlag == 3, eventName, bgEventParam);
            }
        }
    }

    /**
     * 上报埋点
     *
     * @param trackName   事件名称
     * @param eventParams 事件上报参数
     */
    private void reportEvent(String trackName, Map<String, Object> eventParams) {
        if (!BuildInitConfig.isEnvUnchanged()) {
            return;
        }
        Map<String, Object> allParams = buildCommonParams(platform);
        if (eventParams != null) {
            allParams.putAll(eventParams);
        }
        TraceManager.getInstance().track(trackName, allParams);
    }

    /**
     * 上报启动
     *
     * @param activity 上下文
     */
    private void reportStartup(Context activity) {
        if (!BuildInitConfig.isEnvUnchanged()) {
            return;
        }
        // 上报状态
        Map<String, Object> eventParams = new HashMap<>();
        int state = 0;
        if (TrackCore.getInstance().isReady()) {
            state = 1;
        }
        eventParams.put("state", state);
        reportEvent("cloudladder_init", eventParams);

        // 上报前台启动或后台启动
        HashMap<String, Object> eventParams2 = new HashMap<>();
        eventParams2.put("dbg", BuildInitConfig.isDebuggable() ? 1 : 0);
        if (isAppForeground()) {
            System.out.println("《====== APP trace isAppForeground:" + true + " ======》");
            TrackCore.getInstance().trackEvent("startup", "startup", platform, eventParams2);
            traceAppLaunch(activity, "startup");
        } else {
            System.out.println("《====== APP trace isAppForeground:" + false + " ======》");
            TrackCore.getInstance().trackEvent("bg_startup", "startup", platform, eventParams2);
            traceAppLaunch(activity, "bg_startup");
        }
    }

    /**
     * 上报地理位置
     */
    private void reportGpsInfo() {
        TrackCore.getInstance().putExtraParam("gps_info", GPSUtils.lngLat);
        TrackCore.getInstance().putExtraParam("gps_country_code", GPSUtils.countryCode);
        TrackCore.getInstance().putExtraParam("gps_country", GPSUtils.countryName);
        TrackCore.getInstance().putExtraParam("gps_province", GPSUtils.adminArea);
        TrackCore.getInstance().putExtraParam("gps_city", GPSUtils.locality);
    }

    /**
     * 初始化sls配置
     */
    private void initSlsConfigs() {
        try {
            ArrayList<SlsConfigModel> slsConfigModels = new ArrayList<>();
            SlsConfigModel businessConfig = new SlsConfigModel(1, AliYunConfig.getEndpoint(1), AliYunConfig.getProject(1), AliYunConfig.getLogStore(1), AliYunConfig.getAccessKeyId(1), AliYunConfig.getAccessKeySecret(1));
            slsConfigModels.add(businessConfig);
            SlsConfigModel problemConfig = new SlsConfigModel(2, AliYunConfig.getEndpoint(2), AliYunConfig.getProject(2), AliYunConfig.getLogStore(2), AliYunConfig.getAccessKeyId(2), AliYunConfig.getAccessKeySecret(2));
            slsConfigModels.add(problemConfig);
            ArrayList<Boolean> initResult = CloudLadderSlsManager.getInstance().initConfigs(AppContext.app.getApplicationContext(), BuildInitConfig.isDebuggable(), slsConfigModels);
            Map<String, Object> eventParams0 = new HashMap<>();
            eventParams0.put("state", initResult.size() == slsConfigModels.size() ? 1 : 0);
            eventParams0.put("business_available", businessConfig.isValid() ? 1 : 0);
            eventParams0.put("problem_available", problemConfig.isValid() ? 1 : 0);
            reportEvent("sls_configs_init", eventParams0);

            Map<String, Object> eventParams1 = new HashMap<>();
            eventParams1.put("state", CloudLadderSlsManager.getInstance().isInitialized() ? 1 : 0);
            reportEvent("cloudladder_sls_manager_init", eventParams1);
            if (initResult.size() == slsConfigModels.size()) {
                Map<String, Object> eventParams2 = new HashMap<>();
                eventParams2.put("state", initResult.get(0) ? 1 : 0);
                reportEvent("sls_config_business_int", eventParams2);

                Map<String, Object> eventParams3 = new HashMap<>();
                eventParams3.put("state", initResult.get(1) ? 1 : 0);
                reportEvent("sls_config_problem_int", eventParams3);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化广告id
     */
    private void initAdvertisingId() {
        try {
            AdvertisingIdHelper.getInstance().fetchAdvertisingId();
        } catch (Exception e) {
        }
    }

    /**
     * 初始化埋点
     *
     * @param app          上下文
     * @param rangerCid    rangersChannelId
     * @param metaChannels subChannelId
     */
    private void initTrace(Context app, String rangerCid, String metaChannels) {
        if (CommonUtil.isMainProcess(app)) {
            initAdvertisingId();
            initSlsConfigs();
            TrackCore.getInstance().setExtraInfo(getPkgId());
            TrackCore.getInstance().setSessionId(getMktRegion());
            TrackCore.getInstance().setUserId(AppSetupConfigManager.getInstance().getVersionName());
            TrackCore.getInstance().setTraceTag(AppSetupConfigManager.getInstance().getUnityVersionText());
            TrackCore.getInstance().init2(AppContext.app, AppSetupConfigManager.getInstance().getVersionName(), rangerCid, BuildInitConfig.isDebuggable(), ApiHosts.getApiBaseUrl());
            TrackCore.getInstance().setReportCallback(new ReportEventCallback() {
                @Override
                public void onSuccess(int type, String reqId) {

                }

                @Override
                public void onError(int type, int code, String reqId, String errorMessage) {
                    String msg = "reqId:" + reqId + " errorMessage:" + errorMessage;
                    try {
                        Map<String, Object> eventParams1 = buildCommonParams(platform);
                        eventParams1.put("sls_req_id", reqId);
                        eventParams1.put("sls_error_message", errorMessage);
                        msg = JSON.toJSONString(eventParams1);
                    } catch (Exception e) {

                    }
                    try {
                        CrashReport.postCatchedException(new Throwable(msg));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (UserManager.getInstance().isLoggedIn()) {
                TrackCore.getInstance().setDeviceInfo(UserManager.getInstance().getUserIdString());
            }
            TraceManager.getInstance().initAdjustInBackground(AppContext.app);

            String cpu = SettingFlags.getStringOrDefault("key_cpu_renderer", "");
            String gpu = SettingFlags.getStringOrDefault("key_gpu_renderer", "");
            if (cpu.isEmpty()) {
                cpu = AppMemoryInfoUtil.getCpuHardware();
                SettingFlags.putString2("key_cpu_renderer", cpu);
            }
            if (TrackCore.getInstance().isReady()) {
                TrackCore.getInstance().putExtraParam("cpu", cpu);
                if (StringUtils.isNotEmpty(gpu)) {
                    TrackCore.getInstance().putExtraParam("gpu", gpu);
                }
                TrackCore.getInstance().putExtraParam("ram", String.valueOf(AppMemoryInfoUtil.getTotalMemoryGb(app)));
                registerGpsCallbacks();
                Locale l1 = PhoneUtils.getLocale();
                TrackCore.getInstance().putExtraParam("lang_country_code", l1.getCountry());
                TrackCore.getInstance().putExtraParam("lang_country", l1.getDisplayCountry());
                TrackCore.getInstance().putExtraParam("sim_country_code", PhoneUtils.getSimCountryCode());
                TrackCore.getInstance().putExtraParam("sim_country", "");
            }
            reportStartup(app);
        }
    }

    /**
     * 判断APP前台还是后台
     *
     * @return true 前台, false 后台
     */
    private boolean isAppForeground() {
        try {
            return AppUtils.isAppForeground(AppUtils.getAppPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 获取所有地址回调
     *
     * @param list 地址列表
     */
    private void onGpsListReceived(List list) {
        reportGpsInfo();
    }

    /**
     * 获取当前获取的地址回调
     *
     * @param entity 地址内容
     */
    private void onGpsEntityReceived(GPSEntity entity) {
        reportGpsInfo();
    }

    /**
     * 构建上报通用参数
     *
     * @param source 来源
     * @return 参数
     */
    private Map<String, Object> buildCommonParams(String source) {
        Map<String, Object> paramMap = new HashMap<>();
        String appVersion = AppSetupConfigManager.getInstance().getVersionName();

        String nlid = BehaviorManager.getInstance().getNlid();
        String cpu = SettingFlags.getStringOrDefault("key_cpu_renderer", "");
        String gpu = SettingFlags.getStringOrDefault("key_gpu_renderer", "");
        paramMap.put("nlid", nlid);// 用户行为跟踪ID
        paramMap.put("did", DidHelper.getDeviceId(AppContext.app));//设备级id
        String aid = DeviceUtil.getAid();
        paramMap.put("aid", aid);// 客户端标识符
        paramMap.put("apil", Build.VERSION.SDK_INT);// Android API版本
        paramMap.put("imei", CommonUtil.getPhoneDeviceInfo());// 移动设备信息
        paramMap.put("uuid", DeviceUtil.getUuid());// 设备唯一ID
        paramMap.put("idfa", DeviceUtil.getIdfa());// 广告标识符
        paramMap.put("os", CommonUtil.getRunMode());
        paramMap.put("model", CommonUtil.getModel());// 设备型号
        if (StringUtils.isNotEmpty(cpu)) {
            paramMap.put("cpu", cpu);// cpu
        }
        if (StringUtils.isNotEmpty(gpu)) {
            paramMap.put("gpu", gpu);// gpu
        }
        paramMap.put("ram", AppMemoryInfoUtil.getTotalMemoryText(AppContext.app));// 内存
        // 设置UID
        String uidValue = TrackCore.getInstance().getDeviceInfo();
        if (TextUtils.isEmpty(uidValue)) {
            uidValue = UserManager.getInstance().getUserIdString();
        }
        if (!TextUtils.isEmpty(uidValue)) {
            paramMap.put("uid", uidValue);// 用户ID
            TraceManager.getInstance().bindAnonymousId(uidValue);
        } else {
            TraceManager.getInstance().bindAnonymousId(TextUtils.isEmpty(nlid) ? aid : nlid);
        }
        paramMap.put("appv", appVersion);// 应用版本号
        // 渠道信息
        paramMap.put("pkg_id", getPkgId());
        paramMap.put("mkt_region", getMktRegion());
        // GPS 信息
        paramMap.put("gps_info", GPSUtils.lngLat);
        paramMap.put("gps_country_code", GPSUtils.countryCode);
        paramMap.put("gps_country", GPSUtils.countryName);
        paramMap.put("gps_province", GPSUtils.adminArea);
        paramMap.put("gps_city", GPSUtils.locality);
        Locale l1 = PhoneUtils.getLocale();
        paramMap.put("lang_country_code", l1.getCountry());
        paramMap.put("lang_country", l1.getDisplayCountry());
        paramMap.put("sim_country_code", PhoneUtils.getSimCountryCode());
        paramMap.put("sim_country", "");
        return paramMap;
    }

    public static void sanitizeNameValues(HashMap<String, Object> map) {
        if (map == null) return;
        try {
            for (String key : map.keySet()) {
                Object value = map.get(key);
                if (key.contains("name") || key.contains("Name")) {//key 含 name 时将 value 中的空字符替换为空格
                    MetaLog.instance.ignore("测试 检测到 key 包含name    key=" + key);
                    if (value instanceof String) {
                        String strValue = (String) value;
                        if (StringUtils.isNotEmpty(strValue)) {
                            MetaLog.instance.ignore("测试 开始替换value    开始替换value=" + strValue);
                            strValue = strValue.replace("\u0000", " ");
                            map.put(key, strValue);
                            MetaLog.instance.ignore("测试 替换value结束    strValue=" + strValue);
                        }
                    }
                }
            }
        } catch (Exception e) {
            MetaLog.instance.errorMessage(" 打点数据 value 替换\u0000 失败 error = " + e.getMessage(), true);
        }
    }


    /**
     * 注册GPS回调监听
     */
    private void registerGpsCallbacks() {
        GPSUtils.setAddressCallback(this::onGpsListReceived);
        GPSUtils.requestLocation(this::onGpsEntityReceived);
    }

    private void traceAppLaunch(Context ctx, String trackName) {
        Map<String, Object> eventParams = buildCommonParams(platform);
        eventParams.put("dbg", BuildInitConfig.isDebuggable() ? 1 : 0);
        TraceManager.getInstance().traceEvent(ctx, true, trackName, eventParams);
    }

    //上报日志到云端。
    public void logToCloud(String level, String tag, String content,
                           String callStacks, String cat) {
        HashMap<String, Object> eventParams = new HashMap<>();
        eventParams.put("level", level);//等级
        eventParams.put("tag", tag);//日志名
        eventParams.put("content", content);//日志内容
        eventParams.put("file", "");//文件
        eventParams.put("function", "");//方法
        eventParams.put("line", 0);//行号
        eventParams.put("column", -1);//列号
        eventParams.put("callStacks", StringUtils.isEmpty(callStacks) ? "" : callStacks);//执行堆栈
        eventParams.put("cat", StringUtils.isEmpty(cat) ? "" : cat);//分组
        reportNlLog(platform, eventParams);
    }

    public void reportNlLog(String source, HashMap<String, Object> eventParams) {
        if (!BuildInitConfig.isEnvUnchanged()) {
            return;
        }
        TrackCore.getInstance().trackEventWithType(2, "nl_log", "all", source, eventParams);
    }

    /**
     * 不传递任何额外参数埋点
     *
     * @param eventName 事件名称
     * @param objectUid 对象 Uid
     */
    public void trackEventDefault(Context context, String eventName, String objectUid) {
        trackEventWithType(context, eventName, objectUid, 2);
    }

    /**
     * 不传递任何额外参数埋点
     *
     * @param eventName 事件名称
     * @param objectUid 对象 Uid
     * @param flag      事件类型
     */
    public void trackEventWithType(Context context, String eventName, String objectUid, int flag) {
        trackEventSafe(context, eventName, objectUid, new HashMap<>(), flag);
    }

    /**
     * 传递额外参数埋点
     *
     * @param eventName 事件名称
     * @param objectUid 对象 Uid
     * @param params    扩展参数
     */
    public void trackEventWithParams(Context context, String eventName, String objectUid, HashMap<String, Object> params) {
        trackEventSafe(context, eventName, objectUid, params, 2);
    }

    /**
     * 安全的当前步骤事件埋点
     *
     * @param eventName 事件名称
     * @param objectUid 对象 Uid
     * @param params    扩展参数
     * @param flag      事件类型
     */
    public void trackEventSafe(Context context, String eventName, String objectUid, HashMap<String, Object> params, int flag) {
        try {
            trackEvent(context, eventName, objectUid, params, TraceEventManager.platform, flag);
        } catch (Exception e) {

        }
    }

    /**
     * 指定来源的事件埋点
     *
     * @param eventName 事件名称
     * @param objectUid 对象 Uid
     * @param source    来源
     * @param params    扩展参数
     * @param flag      事件类型
     */
    public void trackEventWithSource(Context context, String eventName, String objectUid, String source, HashMap<String, Object> params, int flag) {
        trackEvent(context, eventName, objectUid, params, source, flag);
    }

    /**
     * 获取 Adjust 的 adid
     *
     * @return String
     */
    public String getTraceId() {
        if (StringUtils.isEmpty(this.traceId)) {
            try {
                this.traceId = TraceManager.getInstance().getAdid();
            } catch (Exception e) {

            }
        }
        return StringUtils.isEmpty(this.traceId) ? "" : this.traceId;
    }

    /**
     * 获取市场区域ID
     *
     * @return String
     */
    public String getMktRegion() {
        if (StringUtils.isEmpty(this.mktRegion)) {
            try {
                this.mktRegion = SecurityConfigUtil.getConfigValue("sdk_config/os/cloudladder/mkt_region");
            } catch (Exception e) {

            }
        }
        return mktRegion;
    }

    /**
     * 获取包ID
     *
     * @return String
     */
    public String getPkgId() {
        if (StringUtils.isEmpty(this.pkgId)) {
            try {
                this.pkgId = SecurityConfigUtil.getConfigValue("sdk_config/os/cloudladder/pkg_id");
            } catch (Exception e) {

            }
        }
        return pkgId;
    }


    /**
     * 初始化第三方 SDK 与埋点
     *
     * @param context
     */
    public void initThirdPartySdk(Context context) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("adjust_app_token", SecurityConfigUtil.getConfigValue("sdk_config/os/adjust/app_token"));
        if (BuildInitConfig.isTestEnv()) {
            hashMap.put("tt_sky_engine_config", SecurityConfigUtil.getConfigValue("meta_app/agc_release/tt_sky_engine_config"));
        } else {
            hashMap.put("tt_sky_engine_config", SecurityConfigUtil.getConfigValue("meta_app/agc_debug/tt_sky_engine_config"));
        }
        hashMap.put("KaKao_AppKey", SecurityConfigUtil.getConfigValue("sdk_config/os/kakao/app_key"));
        hashMap.put("channelIdFromToRangers", WalleChannelManager.getInstance().getRangersChannelId());
        TraceManager.getInstance().init(context, !BuildInitConfig.isTestEnv(), hashMap);
        initTrace(context, WalleChannelManager.getInstance().getRangersChannelId(), WalleChannelManager.getInstance().getSubChannelId());
    }

    /**
     * 上报日志到云端。
     *
     * @param level   等级
     * @param tag     日志名
     * @param content 日志内容
     */
    public void logEvent(String level, String tag, String content) {
        logEventWithExtra(level, tag, content, "");
    }

    public void logEventWithExtra(String level, String tag, String content, String callStacks) {
        logToCloud(level, tag, content, callStacks, "");
    }

}
