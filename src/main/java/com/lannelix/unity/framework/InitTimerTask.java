/*
 * Polls the framework on each run until Unity is fully initialized, optionally timing out after
 * about 30 s. Counting only starts once the bridge is ready or its own poll has timed out. On
 * finish it cancels itself, closes the dialog if it opened one, and asks for the init state to be
 * rechecked.
 */
package com.lannelix.unity.framework;

import com.jeremyliao.liveeventbus.LiveEventBus;

public class InitTimerTask implements Runnable {

    /**
     * Static and shared by all instances, like the bridge task's counter, and reset to 500
     * whenever a run finishes.
     */
    private static long elapsedMillis = 500L;

    private final Callback callback;
    private final boolean showDialog;
    private final boolean checkTimeout;

    public interface Callback {
        void responseUpdateInitState();

        void onNeedCancelTask(boolean isTimeout);
    }

    public InitTimerTask(boolean showDialog, boolean checkTimeout, Callback callback) {
        this.showDialog = showDialog;
        this.checkTimeout = checkTimeout;
        this.callback = callback;
    }

    // Closes the init dialog if it was shown for this check
    private void showInitDialog() {
        if (showDialog) {
            LiveEventBus.get(NativeUnityFramework.INIT_DIALOG_EVENT, Boolean.class).post(false);
        }
    }

    @Override
    public void run() {
        // Until the bridge poll has ended one way or the other, runs neither count toward the
        // timeout nor finish.
        if (NativeUnityFramework.getInstance().isBridgeReady() || NativeUnityFramework.getInstance().isBridgeTimedOut()) {
            if (NativeUnityFramework.getInstance().isUnityReady()) {
                elapsedMillis = 500L;

                callback.onNeedCancelTask(false);

                showInitDialog();

                callback.responseUpdateInitState();
            } else if (checkTimeout) {
                // The same arithmetic as the bridge task applies: 60 counted runs take the value
                // to 30500, and the next run times out.
                if (elapsedMillis > 30000L) {
                    callback.onNeedCancelTask(true);

                    elapsedMillis = 500L;

                    showInitDialog();

                    callback.responseUpdateInitState();
                } else {
                    elapsedMillis += 500L;
                }
            }
        }
    }
}
