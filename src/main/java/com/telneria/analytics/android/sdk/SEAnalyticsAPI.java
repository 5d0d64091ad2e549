/*
 * Public entry point of the analytics SDK, reached through a lazily created singleton and static
 * init methods. Initialization checks the supplied options, prefers a config string stored in
 * SharedPreferences under "se_config", and hands the chosen helper to TelneRiaAPIHelper. Until
 * startReporting sets allowReport, track buffers events in a shared static list instead of sending
 * them. Named developer configs can be registered, switched to and persisted, or cleared back to
 * the init options. Plugins live in a shared map and are called by reflection, and metrics
 * messages are pushed to attached observers.
 */
package com.telneria.analytics.android.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.telneria.analytics.android.sdk.util.TelneRiaUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SEAnalyticsAPI {
    private static final String TAG = "SEAnalyticsAPI";
    /**
     * Shared buffer for events tracked before reporting is allowed; it is a plain ArrayList, and
     * preTrack updates it while holding the class lock.
     */
    protected static ArrayList<PreCache> preCacheLinkedList = new ArrayList<>();
    /**
     * Developer configs keyed by the name given to registerDevConfigs; switchToDevConfig looks
     * them up here.
     */
    protected static Map<String, SEConfigOptions> mSEConfigOptionsMap = new HashMap<>();
    /**
     * Assigned only during init; clearDevConfigs and switchToDevConfig use it without a null
     * check, so an init call must come first.
     */
    protected static SharedPreferences sePersistentConfig;
    /**
     * Collects super properties registered before the SDK is running; see registerSuperProperties.
     */
    private static JSONObject dynamicSuperPropertiesCache = new JSONObject();
    /**
     * Options from the most recent init call; clearDevConfigs restores from them and the
     * super-property methods write into their helper.
     */
    protected static SEConfigOptions mSEConfigOptions;
    /**
     * Stays false until startReporting; while false, track buffers events through preTrack.
     */
    private static Boolean allowReport = false;
    /**
     * Last message built by metrics, read by notifySEMetricsObserver for each observer.
     */
    protected JSONObject notifyMsg;
    private List<SEObserver> observers;

    {
        observers = new ArrayList<>();
    }

    public static Boolean getAllowReport() {
        return allowReport;
    }

    protected static JSONObject getDynamicSuperPropertiesCache() {
        return dynamicSuperPropertiesCache;
    }

    public static SEAnalyticsAPI getInstance() {
        return SEDataAPIHolder.instance;
    }

    public static ArrayList<PreCache> getPreCacheLinkedList() {
        return preCacheLinkedList;
    }

    public static void initWithConfigOptions(Context context, SEConfigOptions mSEConfigOptions) {
        SEAnalyticsAPI.mSEConfigOptions = mSEConfigOptions;

        // A null appName or apiName ends the process with status 1. A null helper from an
        // unparsable config throws a NullPointerException inside this try, which also reaches the
        // exit.
        try {
            if (mSEConfigOptions.getSeConfigOptions().getmAppName() == null) {
                throw new Exception("未设置appName，请设置：SEConfigOptions -> appName");
            }
            if (mSEConfigOptions.getSeConfigOptions().getmApiName() == null) {
                throw new Exception("未设置apiName，请设置：SEConfigOptions -> apiName");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);   //非正常退出
        }

        // 开启默认AppCrash捕获
        mSEConfigOptions.getSeConfigOptions().enableTrackAppCrash();

        // A stored "se_config" written by switchToDevConfig wins over the options passed in, so a
        // chosen dev config survives restarts. In that case a helper freshly rebuilt from the
        // stored string is started, not the one crash tracking was just enabled on.
        sePersistentConfig = context.getSharedPreferences("se_config", Context.MODE_PRIVATE);
        SEConfigOptionsHelper seConfigOptions;
        if (sePersistentConfig.contains("se_config")) {
            String localConfig = sePersistentConfig.getString("se_config", null);
            seConfigOptions = new SEConfigOptions(localConfig).getSeConfigOptions();
        } else {
            seConfigOptions = mSEConfigOptions.getSeConfigOptions();
        }
        TelneRiaAPIHelper.startWithConfigOptions(context, seConfigOptions);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public static void initWithConfigOptionsAsync(Context context, SEConfigOptions mSEConfigOptions,
                                                  Runnable callback) {
        // Runs the synchronous init on CompletableFuture's default executor. The callback runs
        // only after init completes normally and is skipped if init throws.
        CompletableFuture<Void> saveFuture = CompletableFuture.runAsync(() -> initWithConfigOptions(context, mSEConfigOptions));
        saveFuture.thenRun(callback);
    }

    private void preTrack(String eventName, JSONObject properties) {
        PreCache preCache = new PreCache(eventName, properties);
        // The class lock serializes concurrent callers, because the shared list is a plain
        // ArrayList.
        synchronized (SEAnalyticsAPI.class) {
            ArrayList<PreCache> preCacheLinkedList = getPreCacheLinkedList();

            // The size check runs before the add, so a list of 500 grows to 501. From then on each
            // call drops the oldest entry first, which keeps the list at 501.
            if (preCacheLinkedList.size() > 500) {
                preCacheLinkedList.remove(0);
            }
            preCacheLinkedList.add(preCache);
            // Stores back the same list object that was just modified.
            setPreCacheLinkedList(preCacheLinkedList);
        }
    }

    public static void setPreCacheLinkedList(ArrayList<PreCache> preCacheLinkedList) {
        SEAnalyticsAPI.preCacheLinkedList = preCacheLinkedList;
    }

    public static void startReporting(Context context){
        TelneRiaAPIHelper.sharedInstance().startReporting(context);
        // Opened only after the helper has started; a track arriving in between is still buffered.
        allowReport=true;
    }

    /**
     * 这个接口是SDK的入口
     *
     * @param context          应用的Context
     * @param mSEConfigOptions SDK的一些配置
     */
    @Deprecated
    public static void startWithConfigOptions(Context context, SEConfigOptions mSEConfigOptions) {
        SEAnalyticsAPI.mSEConfigOptions = mSEConfigOptions;

        try {
            if (mSEConfigOptions.getSeConfigOptions().getmAppName() == null) {
                throw new Exception("未设置appName，请设置：SEConfigOptions -> appName");
            }
            if (mSEConfigOptions.getSeConfigOptions().getmApiName() == null) {
                throw new Exception("未设置apiName，请设置：SEConfigOptions -> apiName");
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.exit(1);   //非正常退出
        }

        // 开启默认AppCrash捕获
        mSEConfigOptions.getSeConfigOptions().enableTrackAppCrash();

        sePersistentConfig = context.getSharedPreferences("se_config", Context.MODE_PRIVATE);
        SEConfigOptionsHelper seConfigOptions;
        if (sePersistentConfig.contains("se_config")) {
            String localConfig = sePersistentConfig.getString("se_config", null);
            seConfigOptions = new SEConfigOptions(localConfig).getSeConfigOptions();
        } else {
            seConfigOptions = mSEConfigOptions.getSeConfigOptions();
        }
        // Only difference from initWithConfigOptions: the enableLog flag is copied onto whichever
        // helper is chosen, including one rebuilt from stored config.
        seConfigOptions.enableLog(mSEConfigOptions.isEnableLog());
        TelneRiaAPIHelper.startWithConfigOptions(context, seConfigOptions);
    }


    public void addSEObserver(SEObserver observer) {
        attach(observer);
    }

    protected void attach(SEObserver observer) {
        observers.add(observer);
    }

    public void bindAnonymousId(String anonymousId) {
        TelneRiaAPIHelper.sharedInstance().setCustomAnonymousId(anonymousId);
    }

    /**
     * Undoes switchToDevConfig: it reapplies the init options, forces a fresh remote config pull
     * and resets the server URL. It then wipes the preferences, so the next init no longer finds
     * "se_config".
     */
    public void clearDevConfigs() {
        SEConfigOptions mSEConfigOptions = SEAnalyticsAPI.mSEConfigOptions;
        AbstractTelneRiaAPIHelper.setConfigOptions(mSEConfigOptions.getSeConfigOptions());
        TelneRiaAPIHelper.sharedInstance().getRemoteManager().forcePullSDKConfigFromServer();
        TelneRiaAPIHelper.sharedInstance().mServerUrl = mSEConfigOptions.getServerUrl();

        SharedPreferences.Editor editor = sePersistentConfig.edit();
        editor.clear();
        editor.apply();
    }

    public void clearObservers() {
        observers.clear();
    }

    /**
     * Replaces the properties object rather than emptying it. The registered supplier reads the
     * field on each call, so it returns the new object.
     */
    public void clearSuperProperties() {
        mSEConfigOptions.getSeConfigOptions().dynamicSuperProperties = new JSONObject();
        TelneRiaAPIHelper.sharedInstance().registerDynamicSuperProperties(() -> mSEConfigOptions.getSeConfigOptions().dynamicSuperProperties);
    }

    public String getDeviceInfo(DeviceInfo deviceInfo) {
        // Looks up the device map by the enum's name; a missing key yields the text "null".
        return String.valueOf(TelneRiaAPIHelper.sharedInstance().getDeviceMap().get(deviceInfo.getName()));
    }

    public void login(String loginId) {
        login(loginId, null);
    }

    public void login(String loginId, JSONObject properties) {
        TelneRiaAPIHelper.sharedInstance().login(loginId, properties);
    }

    public void logout() {
        TelneRiaAPIHelper.sharedInstance().logout();
    }

    public void metrics(String reportNo, int type, int start, String data) {
        JSONObject msg = new JSONObject();
        // Put failures are only printed, so observers may receive a partly filled message.
        try {
            msg.put("msgType", type);
            msg.put("reportType", reportNo);
            msg.put("trackId", start);
            msg.put("data", data);
            msg.put("reportUrl", TelneRiaAPIHelper.sharedInstance().getServerUrl());
            msg.put("appName", TelneRiaAPIHelper.getConfigOptions().getmAppName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The message is stored before notifying, and observers are called in attach order.
        notifyMsg = msg;
        notifySEMetricsObserver();
    }

    protected void notifySEMetricsObserver() {
        for (SEObserver observer : observers) {
            observer.msgNotify(notifyMsg);
        }
    }


    public void profileSet(JSONObject properties) {
        TelneRiaAPIHelper.sharedInstance().profileSet(properties);
    }

    public void registerDevConfigs(String config, String configName) {
        // The string is parsed at once; a malformed one is still registered, with a null helper.
        SEConfigOptions options = new SEConfigOptions(config);
        mSEConfigOptionsMap.put(configName, options);
    }

    @SuppressWarnings("unchecked")
    public void registerPlugin(@NonNull PluginType type, Object pluginClass) {
        // The plugin is stored before install is tried, so it stays registered even if install is
        // missing or throws. getMethod finds only a public no-argument install.
        AbstractTelneRiaAPIHelper.mPluginMap.put(type.name, pluginClass);
        try {
            Method method = pluginClass.getClass().getMethod("install");
            method.invoke(pluginClass);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }

    }


    @SuppressWarnings("unchecked")
    public void registerRealtimeEvents(List<String> realtimeEvents) {
        // Does nothing unless a realtime plugin was registered first.
        if (!AbstractTelneRiaAPIHelper.mPluginMap.containsKey(PluginType.RealtimePlugin.name)) {
            return;
        }
        Object pluginClass = AbstractTelneRiaAPIHelper.mPluginMap.get(PluginType.RealtimePlugin.name);
        try {
            Method method = pluginClass.getClass().getMethod("registerRealtimeEvents", List.class);
            method.invoke(pluginClass, realtimeEvents);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void registerSuperProperties(JSONObject superProperties) {
        // Before init, or while the helper is still the empty implementation, properties are
        // merged into the static cache. Afterwards they are merged into the live options and the
        // supplier is registered again; it reads the field at each call.
        if (mSEConfigOptions == null || TelneRiaAPIHelper.sharedInstance() instanceof TelneRiaAPIHelperEmptyImplementation) {
            // 缓存超级属性数据，等待SDK初始化后再注册超级属性
            TelneRiaUtils.mergeJSONObject(superProperties, dynamicSuperPropertiesCache);
        } else {
            TelneRiaUtils.mergeJSONObject(superProperties, mSEConfigOptions.getSeConfigOptions().dynamicSuperProperties);
            TelneRiaAPIHelper.sharedInstance().registerDynamicSuperProperties(() -> mSEConfigOptions.getSeConfigOptions().dynamicSuperProperties);
        }
    }

    public void switchToDevConfig(String configName) {
        SEConfigOptions options = mSEConfigOptionsMap.get(configName);
        // The name must have been registered through registerDevConfigs; unknown names are logged
        // and ignored.
        if (options == null) {
            SELog.e("配置： " + configName + " 不存在，切换配置失败");
            return;
        }
        AbstractTelneRiaAPIHelper.setConfigOptions(options.getSeConfigOptions());
        TelneRiaAPIHelper.sharedInstance().getRemoteManager().forcePullSDKConfigFromServer();
        TelneRiaAPIHelper.sharedInstance().mServerUrl = options.getServerUrl();

        SharedPreferences.Editor editor = sePersistentConfig.edit();
        // Persists the encoded string under the key that init checks, so the next init starts from
        // this config instead of the one passed in.
        editor.putString("se_config", options.getConfig());
        editor.apply();
    }

    public void track(String eventName, JSONObject properties) {
        try {
            // Any exception from the live track also sends the event to the buffer, so it is not
            // rethrown to the caller.
            if (allowReport) {
                TelneRiaAPIHelper.sharedInstance().track(eventName, properties);
            } else {
                preTrack(eventName, properties);
            }
        } catch (Exception e) {
            preTrack(eventName, properties);
        }
    }

    @SuppressWarnings("unchecked")
    public void trackObject(@NonNull Object object) {
        // Does nothing without a TrackObjectPlugin. The plugin's trackObject must return a JSON
        // string, which becomes the properties of an event named after the object's simple class
        // name; for example, an Order instance is tracked as "Order".
        if (!AbstractTelneRiaAPIHelper.mPluginMap.containsKey(PluginType.TrackObjectPlugin.name)) {
            return;
        }
        Object pluginClass = AbstractTelneRiaAPIHelper.mPluginMap.get(PluginType.TrackObjectPlugin.name);
        try {
            Method method = pluginClass.getClass().getMethod("trackObject", Object.class);
            String trackContent = (String) method.invoke(pluginClass, object);
            JSONObject contentProperties = new JSONObject(trackContent);
            track(object.getClass().getSimpleName(), contentProperties);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException | JSONException e) {
            e.printStackTrace();
        }
    }

    public void trackOnline(JSONObject properties) {
        track("$Online", properties);
    }

    public void trackRegister(JSONObject properties) {
        track("$Register", properties);
    }

    public void trackStat(String srcCode, JSONObject stat) {
        TelneRiaAPIHelper.sharedInstance().trackStatInternal(srcCode, stat);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    private SEAnalyticsAPI() {
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and JVM
     * class initialization runs that creation exactly once.
     */
    private static class SEDataAPIHolder {
        private static SEAnalyticsAPI instance = new SEAnalyticsAPI();
    }
}
