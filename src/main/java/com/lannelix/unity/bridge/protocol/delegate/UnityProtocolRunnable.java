/*
 * Queues messages bound for Unity and delivers them one at a time on ProtocolThreadManager, first
 * to the optional proxy delegate and then to the main delegate. mInterfaceMessage holds the
 * message being handled and marks the runnable busy; execute schedules only when idle, and each
 * run ends by polling the next queued entry.
 */
package com.lannelix.unity.bridge.protocol.delegate;

import com.lannelix.unity.bridge.protocol.ProtocolThreadManager;

import java.util.ArrayList;
import java.util.List;

public class UnityProtocolRunnable implements Runnable {

    private ProtocolDelegate mDelegateProxy;
    private ProtocolDelegate mDelegate;
    private final List<String> pendingMessages;

    private String mInterfaceMessage;

    public UnityProtocolRunnable(ProtocolDelegate delegate) {
        this.mDelegateProxy = delegate;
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
            pendingMessages.add(message);
            // A null current message means no run is pending, so this call must start the chain
            // itself.
            if (mInterfaceMessage == null) {
                mInterfaceMessage = pendingMessages.remove(0);
                ProtocolThreadManager.getInstance().workerThread(this);
            }
        }
    }

    @Override
    public void run() {
        try {
            // Null or empty messages, and any message arriving before a delegate is set, are
            // skipped rather than re-queued.
            if (mInterfaceMessage != null && !mInterfaceMessage.equals("") && mDelegate != null) {

                if (mDelegateProxy != null) {
                    mDelegateProxy.callUnityHandler(mInterfaceMessage);
                }

                mDelegate.callUnityHandler(mInterfaceMessage);
            }
        } finally {
            // Always advances the queue, even when the message was dropped or a handler threw.
            polling();
        }
    }

    public void setDelegate(ProtocolDelegate delegate) {
        // Only the reference is replaced; messages already dropped for lack of a delegate are not
        // replayed.
        if (this.mDelegate == null || this.mDelegate != delegate) {
            this.mDelegate = delegate;
        }
    }

}
