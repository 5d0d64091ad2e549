/*
 * Handles the Notify module of the Unity bridge as a lazily created singleton. Incoming Unity
 * calls are routed by interface name. They can hand over a pending NotifyInfo once, set the IM
 * conversation-page flag, report whether notifications are enabled, or open the system
 * notification settings. Native code sets the pending NotifyInfo through sendConversationTarget,
 * notifyConversationTarget or setNotifyInfo, and it stays until Unity asks for it with
 * doTakeNotifyInfo. Module events are posted through ThreadManager into a LockedLiveData for
 * observers.
 */
package com.lannelix.unity.bridge.notify;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.manager.ActivityManager;
import com.meta.common.utils.JsonUtils;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.notify.bean.NotifyInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import io.rong.imkit.IMCenter;

public class NotifyModuleDelegate extends BaseModuleDelegate {

    private static NotifyModuleDelegate sInstance;

    /**
     * Observers read module events through getModuleEvents; postModuleEvent feeds it.
     */
    private LockedLiveData<ModuleEvent<JSONObject>> moduleEvents = new LockedLiveData<>();

    /**
     * Pending info for Unity's doTakeNotifyInfo request. It starts as an empty NotifyInfo, so the
     * first request answers with actionType 0 and extJsonInfo {} unless something replaces it.
     */
    private NotifyInfo notifyInfo = new NotifyInfo();

    private NotifyModuleDelegate() {}

    /**
     * Creates the instance on the first call, re-checking under the class lock so that concurrent
     * first calls build only one.
     */
    public static NotifyModuleDelegate getInstance(){
        if(sInstance == null) synchronized (NotifyModuleDelegate.class){
            if (sInstance == null){
                sInstance = new NotifyModuleDelegate();
            }
        }

        return sInstance;
    }

    /**
     * Looks up the OP_POST_NOTIFICATION op code and checkOpNoThrow by reflection and treats
     * MODE_ALLOWED as enabled. A null AppOpsManager or any reflection failure falls through to
     * true, so notifications are reported as enabled when the check cannot run.
     */
    private boolean areNotificationsEnabled2(Context context) {
        try
        {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            if (appOps != null)
            {
                String pkg = appInfo.packageName;
                int uid = appInfo.uid;
                Class<?> appOpsClass;
                appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE,
                        String.class);

                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * postModuleEvent reaches this through ThreadManager.post rather than calling it directly.
     */
    private void emitModuleEvent(ModuleEvent moduleEvent) {
        moduleEvents.setValue(moduleEvent);
    }


    /**
     * 上报通知的状态
     */
    public void reportNotifyStatus() {
        // Without a current activity no status is sent, so Unity gets no onNativeNotifyStatusResp
        // reply.
        if (ActivityManager.getInstance().getCurrentActivity() == null) {
            return;
        }
        int status;

        // Status is 1 for enabled and 0 for disabled. API 24 and later ask
        // NotificationManagerCompat, API 19 to 23 use the reflective app-ops check, and older
        // versions always report 1.
        status = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? NotificationManagerCompat.from(ActivityManager.getInstance().getCurrentActivity()).areNotificationsEnabled() ? 1 : 0
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                ? areNotificationsEnabled2(ActivityManager.getInstance().getCurrentActivity()) ? 1 : 0
                : 1;


        JSONObject statusObj = new JSONObject();
        statusObj.put("status", status);

        doCallUnityMessage(Function.InterfaceName.ON_NATIVE_NOTIFY_STATUS_RESP, statusObj);
    }


    /**
     * Can return null after Unity has taken the pending info, until new info is set.
     */
    public NotifyInfo getNotifyInfo() {
        return notifyInfo;
    }

    public LockedLiveData<ModuleEvent<JSONObject>> getModuleEvents() {
        return moduleEvents;
    }

    /**
     * Sends actionType and the serialized extJsonInfoData string; info must not be null.
     */
    public void responseNotifyInfo(NotifyInfo info){
        JSONObject infoObj = new JSONObject();
        infoObj.put(Function.Key.ACTION_TYPE, info.getActionType());
        infoObj.put(Function.Key.EXT_JSON_INFO, info.getExtJsonInfo());
        doCallUnityMessage(Function.InterfaceName.ON_RESPONSE_NOTIFY_INFO, infoObj);
    }

    /**
     * Builds a NotifyInfo with action type 1 whose ext info is a targetId object. It stores this
     * as the pending info and also pushes the same shape to Unity at once. The ext info travels as
     * a nested JSON string: targetId abc gives actionType 1 and extJsonInfo {"targetId":"abc"} as
     * text.
     */
    public void sendConversationTarget(String targetId){
        NotifyInfo notifyInfo = new NotifyInfo();
        JSONObject ext_json_info = new JSONObject();
        ext_json_info.put(Function.Key.ACTION_TYPE, 1);
        notifyInfo.setActionType(1);
        JSONObject extJsonInfo = new JSONObject();
        extJsonInfo.put(Function.Key.TARGET_ID, targetId);
        ext_json_info.put(Function.Key.EXT_JSON_INFO, extJsonInfo.toString());
        notifyInfo.setExtJsonInfo(extJsonInfo.toString());

        this.notifyInfo = notifyInfo;
        doCallUnityMessage(Function.InterfaceName.ON_RESPONSE_NOTIFY_INFO, ext_json_info);
    }

    /**
     * Builds the same payload and updates the pending info exactly as sendConversationTarget does.
     */
    public void notifyConversationTarget(String targetId){
        NotifyInfo notifyInfo = new NotifyInfo();
        JSONObject ext_json_info = new JSONObject();
        ext_json_info.put(Function.Key.ACTION_TYPE, 1);
        notifyInfo.setActionType(1);
        JSONObject extJsonInfo = new JSONObject();
        extJsonInfo.put(Function.Key.TARGET_ID, targetId);
        ext_json_info.put(Function.Key.EXT_JSON_INFO, extJsonInfo.toString());
        notifyInfo.setExtJsonInfo(extJsonInfo.toString());

        this.notifyInfo = notifyInfo;
        doCallUnityMessage(Function.InterfaceName.ON_RESPONSE_NOTIFY_INFO, ext_json_info);
    }

    /**
     * Wraps the code and payload in a ModuleEvent and emits it from a task posted to
     * ThreadManager, not from the caller's stack.
     */
    public void postModuleEvent(int event, JSONObject args){
        ModuleEvent<JSONObject> moduleEvent = new ModuleEvent<>(event, args);
        ThreadManager.getInstance().post(() -> emitModuleEvent(moduleEvent));
    }

    public void setNotifyInfo(NotifyInfo notifyInfo) {
        this.notifyInfo = notifyInfo;
    }

    @Override
    public void onReceiverUnityMessage(String interfaceName, JSONObject jsonObj) {

        // Pending info is delivered at most once: it is cleared after sending, and a request with
        // nothing pending gets no reply.
        if(Function.InterfaceName.DO_TAKE_NOTIFY_INFO.equals(interfaceName)){
            if (this.notifyInfo != null){
                responseNotifyInfo(this.notifyInfo);
                this.notifyInfo = null;
            }
        }else if(Function.InterfaceName.SET_IN_CONVERSATION_PAGE.equals(interfaceName)){
            // Reads the flag from the payload's JSON text and defaults to false; jsonObj must be
            // non-null here.
            boolean isInConversationPage = JsonUtils.getBooleanWithDefault(jsonObj.toJSONString(),"isInConversationPage",false);
            IMCenter.getInstance().setInConversationPage(isInConversationPage);
        }else if (Function.InterfaceName.GET_NATIVE_NOTIFY_STATUS.equals(interfaceName)){
            reportNotifyStatus();
        }else if (Function.InterfaceName.OPEN_NATIVE_NOTIFY_SETTING.equals(interfaceName)) {
            // No settings screen opens without a current activity.
            if (ActivityManager.getInstance().getCurrentActivity() == null) {
                return;
            }
            Context mContext = ActivityManager.getInstance().getCurrentActivity();
            Intent localIntent = new Intent();
            // 直接跳转到应用通知设置的代码：
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26 and later take the package through the standard EXTRA_APP_PACKAGE extra.
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());

                // 这种方案适用于 API21——>API 25
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // On these versions the package and uid go in the app_package and app_uid extras
                // instead.
                localIntent.putExtra("app_package", mContext.getPackageName());
                localIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            } else {
                // Below API 21 the app's details screen opens instead, addressed by a package URI.
                localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                localIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
            }

            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(localIntent);
        }
    }

    /**
     * Observers attached to the previous LiveData through getModuleEvents stop receiving events
     * once it is replaced.
     */
    public void setModuleEvents(LockedLiveData<ModuleEvent<JSONObject>> moduleEvents) {
        this.moduleEvents = moduleEvents;
    }

    /**
     * Key under which the factory registers this delegate, and the module name on every message
     * this class sends through doCallUnityMessage.
     */
    @Override
    public String getModuleName() {
        return "Notify";
    }
}
