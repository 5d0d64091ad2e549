/*
 * Routes Setting traffic between Unity and native code through one lazily created instance.
 * Incoming Unity calls arrive in onReceiverUnityMessage, where the method name is mapped to a
 * SettingEvent code. The code is then wrapped in a ModuleEvent and set on the moduleEvents
 * LiveData from a task handed to ThreadManager. Native observers read that LiveData through
 * getModuleEvents. Replies go the other way through sendToUnity, under the module name "Setting".
 */
package com.lannelix.unity.bridge.setting;

import com.alibaba.fastjson.JSONObject;
import com.meta.core.log.MetaLog;
import com.meta.core.thread.ThreadManager;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.ModuleEvent;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

public class SettingModuleDelegate extends BaseModuleDelegate {

    /**
     * One shared channel for every setting event; the code inside each ModuleEvent tells observers
     * which request arrived.
     */
    private LockedLiveData<ModuleEvent<JSONObject>> moduleEvents = new LockedLiveData<>();
    private static SettingModuleDelegate sInstance;

    private SettingModuleDelegate() {

    }

    /**
     * Callers go through this method because the constructor is private; the class lock is taken
     * only while the instance is still null.
     */
    public static SettingModuleDelegate getInstance() {
        if (sInstance == null) {
            synchronized (SettingModuleDelegate.class) {
                if (sInstance == null) {
                    sInstance = new SettingModuleDelegate();
                }
            }
        }
        return sInstance;
    }

    private void dispatchModuleEvent(ModuleEvent<JSONObject> moduleEvent) {
        moduleEvents.setValue(moduleEvent);
    }

    public void sendToUnity(String methodName, JSONObject jsonObject) {
        // Passes this module's name along with methodName, so Unity receives the call under the
        // "Setting" module.
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), methodName, jsonObject);
    }

    public LockedLiveData<ModuleEvent<JSONObject>> getModuleEvents() {
        return moduleEvents;
    }

    /**
     * 分发内部事件
     */
    public void postEvent(int settingEvent, JSONObject jsonObject) {
        ModuleEvent<JSONObject> event = new ModuleEvent<>(settingEvent, jsonObject);
        // Logs the event code and the calling thread's name before handing the event off.
        MetaLog.INSTANCE.error("interfaceMessage", getModuleName() + " postEvent:" + settingEvent + " threadName:" + Thread.currentThread().getName(), true);
        // The ModuleEvent is built on the caller's thread, but it is set on the LiveData from the
        // task given to ThreadManager.post.
        ThreadManager.getInstance().post(() -> {
            dispatchModuleEvent(event);
        });
    }

    /**
     * 接受Unity消息分发对应的 内部事件
     */
    @Override
    public void onReceiverUnityMessage(String method, JSONObject jsonObject) {
        // -1 marks an unmatched method. For example, "cleanCache" becomes CLEAN_CACHE (6) and is
        // posted with the same JSON, while "OnCacheSizeResp" stays -1 and is dropped.
        int event = -1;
        if (Function.InterfaceName.ON_CHANGE_LANGUAGE_CALLBACK.equals(method)) {
            event = SettingEvent.LANGUAGE_CHANGE_CALLBACK;
        } else if (Function.InterfaceName.GET_LOCAL_LANGUAGE.equals(method)) {
            event = SettingEvent.GET_LOCAL_LANGUAGE;
        } else if (Function.InterfaceName.ON_SELF_LOGOUT_CALLBACK.equals(method)) {
            event = SettingEvent.SELF_LOGOUT_CALLBACK;
        } else if (Function.InterfaceName.GET_NOTIFY_MSG_STATUS.equals(method)) {
            event = SettingEvent.GET_NOTIFY_MSG_STATUS;
        } else if (Function.InterfaceName.CHANGE_NOTIFY_MSG_STATUS.equals(method)) {
            event = SettingEvent.CHANGE_NOTIFY_MSG_STATUS;
        } else if (Function.InterfaceName.CLEAN_CACHE.equals(method)) {
            event = SettingEvent.CLEAN_CACHE;
        } else if (Function.InterfaceName.GET_CACHE_SIZE.equals(method)) {
            event = SettingEvent.GET_CACHE_SIZE;
        } else if (Function.InterfaceName.GET_VERSION_MSG.equals(method)) {
            event = SettingEvent.GET_VERSION_MSG;
        } else if (Function.InterfaceName.ON_NOTICE_APP_NATIVE_WEB_PAGE.equals(method)) {
            event = SettingEvent.NOTICE_NATIVE_WEB_PAGE;
        } else if (Function.InterfaceName.ON_SETTING_CALLBACK_BTN.equals(method)) {
            event = SettingEvent.SETTING_CALLBACK_BTN;
        } else if (Function.InterfaceName.GET_DOWNLOAD_COUNT.equals(method)) {
            event = SettingEvent.GET_DOWNLOAD_COUNT;
        }
        if (event != -1) {
            postEvent(event, jsonObject);
        }
    }

    @Override
    public boolean isCacheable() {
        // Reports to the base class that this module is not cacheable.
        return false;
    }


    @Override
    public String getModuleName() {
        return "Setting";
    }
}
