/*
 * Process-wide holder of one lazily created TimerTask named "we-cloudLadder", handed out by
 * getTimerTask and stopped by shutdown.
 */
package com.meta.cloudladder;

import android.util.Log;

import com.meta.cloudladder.plugins.coludladder.task.TimerTask;

public class TraceThreadManager {
    private static TraceThreadManager instance;
    private TimerTask timerTask;

    private TraceThreadManager() {
    }

    public static TraceThreadManager getInstance() {
        if (instance == null) {
            synchronized (TraceThreadManager.class) {
                if (instance == null) {
                    instance = new TraceThreadManager();
                }
            }
        }
        return instance;
    }

    public TimerTask getTimerTask() {
        // The task is created on the first call and the same one is returned afterwards.
        if (timerTask == null) {
            timerTask = new TimerTask("we-cloudLadder");
        }
        return timerTask;
    }

    public void shutdown() {
        try {
            // If getTimerTask was never called, timerTask is null; the resulting exception is
            // caught and printed and the shutdown message is still logged. The field is not
            // cleared, so a later getTimerTask returns the stopped task.
            timerTask.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d(this.getClass().getSimpleName(), "TimerTask shutdown");
    }
}
