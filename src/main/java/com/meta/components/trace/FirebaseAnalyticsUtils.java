/*
 * Forwards events and screen views to Firebase Analytics through a lazily created singleton,
 * turning every parameter into a string bundle entry. init must run first to obtain the
 * FirebaseAnalytics instance. Before that, calls still build bundles and write Logcat lines but
 * send nothing.
 */
package com.meta.components.trace;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

/**
 * Firebase统计工具类
 */
public class FirebaseAnalyticsUtils {
    private FirebaseAnalytics firebaseAnalytics;

    private FirebaseAnalyticsUtils(){}
    private volatile static FirebaseAnalyticsUtils instance;
    public static FirebaseAnalyticsUtils getInstance(){
        if(instance==null){
            // The double-checked lock uses TraceManager.class as its monitor, so it shares that
            // lock with TraceManager's own singleton creation.
            synchronized (TraceManager.class){
                if(instance==null){
                    instance=new FirebaseAnalyticsUtils();
                }
            }
        }
        return instance;
    }

    public  void init(Context context ){
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
    }

    public  void logEvent(String eventName, Map<String, Object> params){
        Bundle bundle = new Bundle();
        // params must be non-null since its entries are iterated unconditionally; each value goes
        // through String.valueOf, so 9.99 becomes "9.99" and null becomes "null".
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            bundle.putString(entry.getKey(), String.valueOf(entry.getValue()));
            Log.d("FirebaseAnalyticsUtils",entry.getKey() +","+ entry.getValue());
        }
       if(firebaseAnalytics!=null){
           Log.d("FirebaseAnalyticsUtils","FirebaseAnalyticsUtils cn 执行打点"+eventName);
           firebaseAnalytics.logEvent(eventName,bundle);
       }

    }

    /**
     *  页面打点
     * @param className 页面名称
     */
    public  void logScreenView(String className){
        Bundle bundle = new Bundle();
        // The same class name fills both screen_name and screen_class of the screen_view event.
        bundle.putString("screen_name", className);
        bundle.putString("screen_class",className);

        if(firebaseAnalytics!=null){
            Log.d("FirebaseAnalyticsUtils","FirebaseAnalyticsUtils cn 执行打点"+"screen_view");
            firebaseAnalytics.logEvent("screen_view",bundle);
        }

    }
}
