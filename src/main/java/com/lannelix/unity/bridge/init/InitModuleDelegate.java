/*
 * Handles the Initialize module's messages from Unity and sends Unity the package and device
 * configuration. An onInitialize message marks the framework initialized and, if a listener is
 * set, posts the listener callback to the framework handler. An onBridgeReady message records the
 * versions Unity reports, but only when all three version keys are present, and then marks the
 * bridge ready. sendConfigure combines the caller's data, package info and device identifiers into
 * one payload and calls Unity's configure method through the protocol delegate. One lazily created
 * instance holds the listener for all of this.
 */
package com.lannelix.unity.bridge.init;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.DeviceUtils;
import com.meta.cloudladder.BehaviorManager;
import com.meta.cloudladder.common.utils.CommonUtil;
import com.meta.cloudladder.common.utils.device.DidHelper;
import com.meta.cloudladder.utils.DeviceUtil;
import com.meta.common.context.AppContext;
import com.meta.common.manager.AppSetupConfigManager;
import com.meta.common.trace.TraceEventManager;
import com.meta.core.log.MetaLog;
import com.lannelix.unity.bridge.module.BaseModuleDelegate;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;

public class InitModuleDelegate extends BaseModuleDelegate {
    private static InitModuleDelegate instance = null;
    private NativeInitProxyListener listener = null;

    private InitModuleDelegate() {
    }

    /**
     * Creates the shared instance on the first call, and the class lock keeps two threads from
     * both building it.
     */
    public static InitModuleDelegate getInstance() {
        if (instance == null) {
            synchronized (InitModuleDelegate.class) {
                if (instance == null) {
                    instance = new InitModuleDelegate();
                }
            }
        }
        return instance;
    }

    public void setListener(NativeInitProxyListener listener) {
        this.listener = listener;
    }


    @Override
    public void onReceiverUnityMessage(String methodName, JSONObject jsonObject) {
        // Only these two method names are handled, and any other name is ignored without a reply.
        if (Function.InterfaceName.ON_INITIALIZE.equals(methodName)) {
            handleInitialize();
        } else if (Function.InterfaceName.ON_BRIDGE_READY.equals(methodName)) {
            MetaLog.Companion.debug("UnityCustom", "Unity通知Native已经准备好通信 " + Function.InterfaceName.ON_BRIDGE_READY, true);
            // The versions are stored only when unityVersion, hotfixVersion and hotfixEnv are all
            // present, but the bridge is marked ready either way.
            if (jsonObject.containsKey("unityVersion") && jsonObject.containsKey("hotfixVersion") && jsonObject.containsKey("hotfixEnv")) {
                long unityVersion = jsonObject.getLong("unityVersion");
                long hotfixVersion = jsonObject.getLong("hotfixVersion");
                int hotfixEnv = jsonObject.getInteger("hotfixEnv");
                AppSetupConfigManager.getInstance().updateVersions(unityVersion, hotfixVersion, hotfixEnv, true);
            }
            NativeUnityFramework.getInstance().setBridgeReady(true);
        }

    }

    @Override
    public boolean isCacheable() {
        return false;
    }

    @Override
    public String getModuleName() {
        // This name is also the first argument of every call this delegate sends to Unity.
        return "Initialize";
    }

    /**
     * 处理初始化响应
     */
    private void handleInitialize() {
        MetaLog.Companion.debug("UnityCustom", "我接收到onInitialize的消息了", true);
        // The initialized flag is set before the listener check, so it is set even when no
        // listener exists.
        NativeUnityFramework.getInstance().setInitialized(true);
        if (listener != null) {
            // The callback runs later on the framework handler, not on the thread that delivered
            // the Unity message.
            NativeUnityFramework.getInstance().getHandler().post(() -> notifyInitialize());
        }

    }


    /**
     * 发送配置信息（包信息、设备信息）
     */
    public void sendConfigure(JSONObject jsonObject, int strategy) {
        JSONObject obj = new JSONObject();
        // A null argument is sent as an empty object, so original_data is always a JSON object.
        obj.put("original_data", jsonObject == null ? new JSONObject() : jsonObject);
        JSONObject pkgJsonObject = new JSONObject();
        pkgJsonObject.put("pkg_id", TraceEventManager.getInstance().getPkgId());
        pkgJsonObject.put("mkt_region", TraceEventManager.getInstance().getMktRegion());
        pkgJsonObject.put("appv", AppSetupConfigManager.getInstance().getVersionName());
        obj.put("pkg", pkgJsonObject);
        JSONObject jsonObj = new JSONObject();
        jsonObj.put("did", DidHelper.getDeviceId(AppContext.app));
        jsonObj.put("nlid", BehaviorManager.getInstance().getNlid());
        jsonObj.put("aid", DeviceUtil.getAndroidId());
        jsonObj.put("apil", Build.VERSION.SDK_INT);
        jsonObj.put("imei", CommonUtil.getPhoneDeviceInfo());
        jsonObj.put("uuid", DeviceUtil.getUuid());
        jsonObj.put("idfa", DeviceUtil.getIdfa());
        jsonObj.put("os", CommonUtil.getRunMode());
        jsonObj.put("model", CommonUtil.getModel());
        jsonObj.put("osver", DeviceUtils.getSDKVersionName());
        obj.put("device", jsonObj);
        // The caller's strategy value is passed through unchanged next to the pkg and device
        // blocks.
        obj.put("strategy", strategy);
        UnityProtocolDelegate.getInstance().doCallUnityHandler(getModuleName(), Function.InterfaceName.CONFIGURE, obj);
    }

    /**
     * 通知初始化
     */
    private void notifyInitialize() {
        // Reads the field at run time; a listener cleared between post and run is skipped.
        NativeInitProxyListener current = listener;
        if (current != null) {
            current.onInitialize();
        }
    }


}
