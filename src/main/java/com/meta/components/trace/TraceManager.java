/*
 * Fans analytics calls out to Firebase, TelneRia and Adjust from one singleton that implements
 * ITraceEvent. init wires up each SDK from keys in a params map, and initAdjustInBackground loads
 * the Adjust event mapping on a ThreadManager thread. traceEvent then sends each event to Firebase
 * and TelneRia and, when asked, to Adjust. Identity calls such as login and bindAnonymousId go to
 * TelneRia only.
 */
package com.meta.components.trace;

import android.content.Context;

import com.kakao.sdk.common.KakaoSdk;
import com.meta.components.apusic.inter.ITraceEvent;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.NumberUtils;
import com.meta.core.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计管理类：Google Firebase,Adjust
 */
public class TraceManager implements ITraceEvent {
    private TraceManager(){}
    private volatile  static  TraceManager instance;
    public  static  TraceManager getInstance(){
        if(instance==null){
            synchronized (TraceManager.class){
                if(instance==null) {
                    instance = new TraceManager();
                }
            }
        }
        return  instance;

    }

    /**
     * 在后台加载Adjust事件配置
     */
    public  void initAdjustInBackground(Context context){
        // Runs off the caller's thread; Adjust events tracked before this finishes are queued by
        // AdjustTrackUtil, except revenue events.
        ThreadManager.getInstance().execute(() -> TraceManager.initAdjust(context));
    }

    private static void  initAdjust(Context context){
        AdjustTrackUtil.loadEventConfig(context);
    }

    private static HashMap<String, Object> toHashMap(Map<String, Object> params) {
        // A HashMap or null is returned as the same object, so Adjust reads the caller's own map;
        // any other Map is copied.
        if (params == null || params instanceof HashMap) {
            return (HashMap<String, Object>) params;
        }
        return new HashMap<>(params);
    }
    public String getAdid(){
        return AdjustTrackUtil.getAdid();
    }

    public void init(Context context, boolean isTest, HashMap<String,String> params) {
        // A null map skips every SDK, Firebase included; a non-null map always initialises
        // Firebase, then only the SDKs whose keys are present.
        if(params!=null) {
            FirebaseAnalyticsUtils.getInstance().init(context);
            if(params.containsKey("adjust_app_token")) {
                AdjustTrackUtil.init(context, isTest, params.get("adjust_app_token"));
            }

            if(params.containsKey("KaKao_AppKey")) {
                String kakaoKey = params.get("KaKao_AppKey");
                if(StringUtils.isNotEmpty(kakaoKey)) {
                    KakaoSdk.init(context,kakaoKey );
                }
            }
            // An empty config value is still passed through, and SETrackUtil then stays
            // uninitialised.
            if(params.containsKey("tt_sky_engine_config")){
                // The debug flag for TelneRia logging comes from isTest.
                SETrackUtil.init( context,params.get("tt_sky_engine_config"),isTest);
            }
        }
    }

    public void onResume(String activityName) {
        // activityName is not used; only Adjust's session lifecycle is forwarded.
        AdjustTrackUtil.onResume();

    }

    public void onPause(String activityName) {
        AdjustTrackUtil.onPause();
    }

    /**
     *  页面打点
     * @param className 页面名称
     */
    public void logScreenView(String className) {
        FirebaseAnalyticsUtils.getInstance().logScreenView(className);
    }

    public void logEventName(String eventName) {
    }

    /**
     *  事件打点：Firebase和Adjust
     * @param isAdjust 是否上报Adjust
     * @param eventName  如果此处的eventName和Adjust后台配置的eventName一致，才会打点
     * @param params 事件自定义参数
     * @param contextRef 上下文
     */
    @Override
    public void traceEvent(Context contextRef,boolean isAdjust, String eventName, Map<String, Object> params) {
        //获取Firebase单利并提交事件
        FirebaseAnalyticsUtils.getInstance().logEvent(eventName,params);
        //sky
        SETrackUtil.track2(eventName,params);

        //判断是否提交Adjust
        if(isAdjust){
            //判断是否是支付事件
            if(eventName.equals("af_pay_complete_purchase")){
                // String.valueOf turns a missing key into the text "null", which the order id and
                // currency then carry as is; revenue is parsed only when NumberUtils.isNumeric
                // accepts the text and is 0 otherwise.
                String contentName = String.valueOf(params.get("af_content_name"));
                String yuan = String.valueOf(params.get("af_revenue"));
                String orderID = String.valueOf(params.get("app_order_id"));
                String currency = String.valueOf(params.get("af_currency"));
                double revenue= NumberUtils.isNumeric(yuan)?Double.parseDouble(yuan):0;
                // Purchase events go straight to trackRevenueEvent, bypassing the pending queue,
                // so one fired before the event config loads never reaches Adjust.
                AdjustTrackUtil.trackRevenueEvent(eventName,orderID,revenue,currency,toHashMap(params));
            }else {
                // Other events may wait in the queue until both Adjust init and config loading
                // have happened.
                AdjustTrackUtil.trackEvent(eventName,toHashMap(params));
            }
        }
    }

    /**
     * 清除设置过的所有Observer
     */
    public void clearObservers(Context context) {
        SETrackUtil.clearObservers2();
    }

    /**
     * 登录，关联用户 ID
     *
     * @param userId            用户 ID
     */
    public void login(String userId) {
        // Properties are null here, so TelneRia gets a null JSON object.
        SETrackUtil.login2(userId,null);
    }

    /**
     * 退出登录
     */
    public void logout() {
        SETrackUtil.logout2();
    }

    /**
     * 绑定匿名 ID
     *
     * @param anonymousId       另一个业务系统的 ID
     */
    public void bindAnonymousId(String anonymousId) {
        SETrackUtil.bindAnonymousId2(anonymousId);
    }

    /**
     * 上报 TelneRia 事件
     * @param eventName 事件名
     * @param keyValues 事件属性
     */
    public void track(String eventName, Map<String, Object> keyValues) {
        // Same TelneRia path as traceEvent, without Firebase or Adjust.
        SETrackUtil.track2(eventName,keyValues);
    }

}
