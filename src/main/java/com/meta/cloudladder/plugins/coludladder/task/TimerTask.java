/*
 * Wraps a scheduled executor with one thread, so tasks never overlap and those due at the same
 * time run in submission order.
 */
package com.meta.cloudladder.plugins.coludladder.task;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** One named worker thread that runs tasks in order, optionally after a delay (ms). */
public class TimerTask {
    private final ScheduledExecutorService executor;

    public TimerTask(String name) {
        executor = new ScheduledThreadPoolExecutor(1, r -> {
            Thread t = new Thread(r, name);
            // Daemon thread, so a pending task does not keep the process's JVM alive.
            t.setDaemon(true);
            return t;
        });
    }

    public void schedule(Runnable runnable, long delay) {
        // After stop, new tasks are dropped without an exception instead of being rejected.
        if (!executor.isShutdown()) {
            executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
        }
    }

    public void stop() {
        // By ScheduledThreadPoolExecutor's default policy, delayed tasks already scheduled still
        // run after shutdown.
        executor.shutdown();
    }
}
