/*
 * Receives utility events from Unity through @BridgeSubscribe handlers: log lines, error reports
 * and connection status. Log lines and error reports are forwarded to one optional
 * NativeCommonUtilProxyListener. Certain error codes also trigger a network-error toast, unless
 * NativeUnityFramework marks a user-initiated pause. Connection status is posted to a
 * LockedLiveData for observers. The class is a lazily created singleton, so the listener slot and
 * the status are shared.
 */
package com.lannelix.unity.bridge.utils;

import com.meta.common.R;
import com.meta.common.widget.toast.MetaToast;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;
import com.lannelix.unity.framework.BaseNativeProxy;
import com.lannelix.unity.framework.NativeUnityFramework;

public class NativeCommonUtilProxy extends BaseNativeProxy {


    private static NativeCommonUtilProxy instance;
    /**
     * Starts as false, so observers see disconnected until the first status event arrives.
     */
    private LockedLiveData<Boolean> connectStatus = new LockedLiveData<>(false);
    private NativeCommonUtilProxyListener listener;

    private NativeCommonUtilProxy() {
    }


    @BridgeSubscribe(event = Function.Event.EVENT_PRINT_LOG)
    private void onPrintLog(String msg) {
        // Reading the field once into a local means a concurrent release cannot null it between
        // the check and the call.
        NativeCommonUtilProxyListener tmp = listener;
        if (tmp != null) {
            tmp.onPrintLog(msg);
        }
    }

    @BridgeSubscribe(event = Function.Event.EVENT_REPORT_ERROR)
    private void onReportError(int code, String msg) {
        NativeCommonUtilProxyListener tmp = listener;
        if (tmp != null) {
            tmp.onReportError(code, msg);
        }

        // Codes 1001, 100001 and 1003003 get extra handling after the listener has run; other
        // codes only reach the listener.
        if (code == 1001 || code == 100001 || code ==  1003003) {

            // A user pause suppresses the toast once and resets the flag. For example, a pause
            // followed by two 1001 reports gives one toast, for the second report.
            if (NativeUnityFramework.getInstance().isPausedByUser()) {
                MetaLog.instance.ignore("此次 onReportError 不处理");
                NativeUnityFramework.getInstance().setPausedByUser(false);
            } else {
                MetaLog.instance.ignore("此次 onReportError 处理");
                MetaToast.INSTANCE.showFailToastOnApp(ResUtils.getString(R.string.tips_load_network_error));
            }
        }
    }

    @BridgeSubscribe(event = Function.Event.EVENT_CONNECT_STATUS)
    private void onConnectStatus(boolean isConnect) {
        connectStatus.postValue(isConnect);
    }

    public static NativeCommonUtilProxy getInstance() {
        if (instance == null) {
            synchronized (NativeCommonUtilProxy.class) {
                if (instance == null) {
                    instance = new NativeCommonUtilProxy();
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        // Clears only the listener; connectStatus keeps its last value.
        this.listener = null;
    }

    public LockedLiveData<Boolean> getConnectStatus() {
        return connectStatus;
    }

    public final void setListener(NativeCommonUtilProxyListener listener) {
        release();
        this.listener = listener;
    }
}
