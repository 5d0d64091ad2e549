/*
 * Delivers messages to native listeners one at a time: execute queues strings and keeps at most
 * one run scheduled on ProtocolThreadManager. The message being handled lives in
 * mInterfaceMessage, which doubles as the busy flag, and run hands it to both listeners before
 * polling pulls the next one.
 */
package com.lannelix.unity.bridge.protocol;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ProtocolRunnable implements Runnable {

    private NativeProtocolProxyListener mProxyListener;
    private OnUnityCallbackListener onUnityCallbackListener;
    private final List<String> pendingMessages;

    /**
     * Non-null while a message is scheduled or running; an empty string still counts as busy until
     * run finishes.
     */
    private String mInterfaceMessage;

    public ProtocolRunnable(NativeProtocolProxyListener proxyListener, OnUnityCallbackListener onUnityCallbackListener) {
        this.mProxyListener = proxyListener;
        this.onUnityCallbackListener = onUnityCallbackListener;

        this.pendingMessages = new ArrayList<>();
    }

    private void polling() {
        synchronized (pendingMessages) {
            if (pendingMessages.size() > 0) {
                mInterfaceMessage = pendingMessages.remove(0);
                ProtocolThreadManager.getInstance().workerThread(this);
            } else {
                mInterfaceMessage = null;
            }
        }
    }

    public void execute(String message) {
        synchronized (pendingMessages) {
            // Example: execute("a") when idle schedules a; execute("b") during a only queues b,
            // which polling picks up after a runs.
            pendingMessages.add(message);
            if (mInterfaceMessage == null) {
                mInterfaceMessage = pendingMessages.remove(0);
                ProtocolThreadManager.getInstance().workerThread(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            if (mInterfaceMessage != null && !mInterfaceMessage.equals("")) {

                if (onUnityCallbackListener != null) {
                    onUnityCallbackListener.callNativeHandler(mInterfaceMessage);
                }

                // The callback listener above has already been called for this message, so the
                // proxy listener always sees it second.
                if (mProxyListener != null && !TextUtils.isEmpty(mInterfaceMessage)) {
                    mProxyListener.onUnityResponseHandler(mInterfaceMessage);
                }
            }
        } finally {
            polling();
        }
    }

}
