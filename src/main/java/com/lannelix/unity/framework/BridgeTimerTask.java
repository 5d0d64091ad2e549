/*
 * Polls the bridge-ready flag of NativeUnityFramework on each run and reports once it is ready or
 * about 30 s of not-ready runs have passed. On either outcome it cancels first, then asks for the
 * result.
 */
package com.lannelix.unity.framework;

public class BridgeTimerTask implements Runnable {

    /**
     * The counter is static, so it is shared by every instance; each finishing run puts it back to
     * 500 for the next poll.
     */
    private static long elapsedMillis = 500L;

    private final Callback callback;

    public interface Callback {
        void callbackBridgeResult();

        void onNeedCancelTask(boolean timeout);
    }

    public BridgeTimerTask(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (NativeUnityFramework.getInstance().isBridgeReady()) {
            elapsedMillis = 500L;

            callback.onNeedCancelTask(false);

            callback.callbackBridgeResult();
        } else if (elapsedMillis > 30000L) {

            elapsedMillis = 500L;

            callback.onNeedCancelTask(true);

            callback.callbackBridgeResult();
        } else {
            elapsedMillis += 500L;
        }
    }
}
