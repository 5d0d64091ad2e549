/*
 * Process-wide scheduler wrapper: a lazily created holder singleton owns one ProtocolTask and
 * forwards immediate, delayed and fixed-rate scheduling to it.
 */
package com.lannelix.unity.bridge.protocol;

import android.util.Log;

import java.util.concurrent.ScheduledFuture;

public class ProtocolThreadManager {

    private static class Holder {
        static ProtocolThreadManager instance = new ProtocolThreadManager();
    }

    public static ProtocolThreadManager getInstance() {
        return Holder.instance;
    }

    private final ProtocolTask mExecutorTask = new ProtocolTask(1, "we-protocol");

    private ProtocolThreadManager() {
    }

    /**
     * Returns null instead of throwing when scheduling fails, so callers must check the result
     * before cancelling.
     */
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long delay, long periodDelay) {
        try {
            return mExecutorTask.scheduleAtFixedRate(runnable, delay, periodDelay);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Stops the shared task for every user of this manager; the log line is written even if
     * shutdown threw.
     */
    public void shutdown() {
        try {
            mExecutorTask.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(getClass().getSimpleName(), "TimerTask shutdown");
    }

    /**
     * Scheduling errors are swallowed, so a rejected runnable simply never runs.
     */
    public void workerThread(Runnable r) {
        // runOnWorkerThread
        try {
            mExecutorTask.schedule(r, 0);
        } catch (Exception e) {
        }
    }

    public void workerThread(Runnable r, long time) {
        // runOnWorkerThread
        try {
            mExecutorTask.schedule(r, time);
        } catch (Exception e) {
        }
    }
}
