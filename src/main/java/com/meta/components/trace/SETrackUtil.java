/*
 * Wraps the TelneRia analytics singleton in static methods that forward identity, property and
 * event calls after converting maps to JSON. init runs the SDK's config, start and observer steps
 * and then sets a shared flag. Every other public method checks that flag first, and most event
 * and property calls also skip a null map. Map conversion renames and lowercases keys and adds a
 * "$ip" entry before the SDK sees them.
 */
package com.meta.components.trace;

import android.content.Context;
import android.util.Log;

import com.meta.core.utils.StringUtils;
import com.telneria.analytics.android.sdk.DeviceInfo;
import com.telneria.analytics.android.sdk.SEAnalyticsAPI;
import com.telneria.analytics.android.sdk.SEConfigOptions;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static wrapper for TelneRia analytics. Every call is a no-op until init succeeds with a
 * non-empty server URL.
 */
public class SETrackUtil {
    private static boolean initialized = false;

    public  static void bindAnonymousId2(String anonymousId){
        // Null or empty ids are ignored, as are calls made before init.
        if(initialized && StringUtils.isNotEmpty(anonymousId)){
            SEAnalyticsAPI.getInstance().bindAnonymousId(anonymousId);
        }
    }

    public  static void clearDevConfigs2(){
        if(initialized){
            SEAnalyticsAPI.getInstance().clearDevConfigs();
        }
    }

    public  static void clearSuperProperties2(){
        if(initialized){
            SEAnalyticsAPI.getInstance().clearSuperProperties();
        }
    }

    public  static void clearObservers2(){
        if(initialized){
            SEAnalyticsAPI.getInstance().clearObservers();
        }
    }

    public  static void login2(String userId,Map<String,Object> properties){
        if(initialized) {
            // Unlike the property calls below, login proceeds with a null map, which toJsonObject
            // turns into a null JSON object.
            SEAnalyticsAPI.getInstance().login(userId,toJsonObject(properties));
        }
    }

    public  static void logout2(){
        if(initialized){
            SEAnalyticsAPI.getInstance().logout();
        }
    }

    public  static void profileSet2(Map<String,Object> properties){
        if(initialized && properties!=null){
            SEAnalyticsAPI.getInstance().profileSet(toJsonObject(properties));
        }
    }
    public  static void registerDevConfig(String config,String id){
        if(initialized){
            // Registers the config under id and then makes that id the active dev config.
            SEAnalyticsAPI.getInstance().registerDevConfigs(config, id);
            SEAnalyticsAPI.getInstance().switchToDevConfig(id);
        }
    }
    public  static void registerSuperProperties2(Map<String,Object> properties){
        if(initialized && properties!=null){
            SEAnalyticsAPI.getInstance().registerSuperProperties(toJsonObject(properties));
        }
    }

    public  static void track2(String eventName, Map<String,Object> properties){
        // A null map drops the event entirely rather than sending it without properties.
        if(initialized && properties!=null){
            SEAnalyticsAPI.getInstance().track(eventName,toJsonObject(properties));
        }
    }

    public  static void trackOnline2(Map<String,Object> properties){
        if(initialized && properties!=null){
            SEAnalyticsAPI.getInstance().trackOnline(toJsonObject(properties));
        }
    }

    public  static void trackRegister2(Map<String,Object> properties){
        if(initialized && properties!=null){
            SEAnalyticsAPI.getInstance().trackRegister(toJsonObject(properties));
        }
    }

    private static JSONObject toJsonObject(Map<String,Object> properties){
        JSONObject jsonObject=null;
        if(properties!=null){
            try {
                jsonObject =new JSONObject();
                Set<Map.Entry<String,Object>> sets = properties.entrySet();
                for (Map.Entry<String,Object> entry:sets) {
                    // Keys must be non-null: key.equals would throw a NullPointerException, which
                    // the JSONException catch does not handle.
                    String key =entry.getKey();
                    // The check is case-sensitive and runs before lowercasing, so "type" becomes
                    // "qw_type" while "Type" ends up as plain "type"; keys differing only by case
                    // collapse, and the one iterated later wins.
                    if(key.equals("type") ||key.equals("time")){
                        key = "qw_"+key;
                    }
                    jsonObject.put(key.toLowerCase(), entry.getValue());
                }
                // Added after the caller's entries, so it overwrites any "$ip" key they supplied.
                jsonObject.put("$ip","");
            } catch (JSONException e) {
                e.printStackTrace();
                // On a JSON error the partly built object is discarded and the SDK call receives
                // null.
                jsonObject=null;
            }
        }
        return  jsonObject;
    }

    /**
     * Maps the int code to a DeviceInfo, falling back to DEVICE_ID for unknown codes, and
     * returns the looked-up value; returns null before init.
     */
    public static String getDeviceInfo2(int info){
        if(initialized){
           DeviceInfo type;
           // The first constant whose getCode equals info is chosen.
           if(info==DeviceInfo.DEVICE_ID.getCode()){
               type = DeviceInfo.DEVICE_ID;
           }else if(info==DeviceInfo.ANONYMOUS_ID.getCode()){
               type = DeviceInfo.ANONYMOUS_ID;
           }else if(info==DeviceInfo.ANDROID_ID.getCode()){
               type = DeviceInfo.ANDROID_ID;
           }else if(info==DeviceInfo.OAID.getCode()){
               type = DeviceInfo.OAID;
           }else if(info==DeviceInfo.IMEI.getCode()){
               type = DeviceInfo.IMEI;
           }else if(info==DeviceInfo.IMEI2.getCode()){
               type = DeviceInfo.IMEI2;
           }else if(info==DeviceInfo.BRAND.getCode()){
               type = DeviceInfo.BRAND;
           }else if(info==DeviceInfo.MODEL.getCode()){
               type = DeviceInfo.MODEL;
           }else if(info==DeviceInfo.MANUFACTURER.getCode()){
               type = DeviceInfo.MANUFACTURER;
           }else if(info==DeviceInfo.OS_VERSION.getCode()){
               type = DeviceInfo.OS_VERSION;
           }else if(info==DeviceInfo.SCREEN_HEIGHT.getCode()){
               type = DeviceInfo.SCREEN_HEIGHT;
           }else if(info==DeviceInfo.SCREEN_WEIGHT.getCode()){
               type = DeviceInfo.SCREEN_WEIGHT;
           }else {
               type= DeviceInfo.DEVICE_ID;
           }
           return SEAnalyticsAPI.getInstance().getDeviceInfo(type);
        }
        return  null;

    }

    public  static void init(Context context, String serverUrl, boolean debug){
        // A null or empty URL skips all SDK setup; init may be called again later with a usable
        // one.
        if(StringUtils.isNotEmpty(serverUrl)){
            SEConfigOptions configOptions = new SEConfigOptions(serverUrl);
            configOptions.enableLog(debug);
            SEAnalyticsAPI.initWithConfigOptions(context, configOptions);
            // Reporting starts before the observer is attached, and the flag is only set once all
            // three SDK calls return.
            SEAnalyticsAPI.startReporting(context);
            SEAnalyticsAPI.getInstance().addSEObserver(result->{
                // The debug flag is captured by the lambda, so observer results are logged only if
                // init was called with debug true.
                logObserverResult(debug,result);
            });
            initialized = true;
        }
    }


    private static void logObserverResult(boolean debug,JSONObject result) {
        if (debug) {
            Log.d("telneria", result!=null?result.toString():"");
        }
    }
}
