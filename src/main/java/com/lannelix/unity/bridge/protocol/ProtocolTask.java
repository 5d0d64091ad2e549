/*
 * Wraps one ScheduledThreadPoolExecutor: schedule runs a task once after a delay, and
 * scheduleAtFixedRate repeats it every period.
 */
package com.lannelix.unity.bridge.protocol;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Scheduled executor with named daemon threads; delays are in milliseconds.
 */
public class ProtocolTask {

    private final ScheduledThreadPoolExecutor executor;

    public ProtocolTask(int threads, String name) {
        AtomicInteger count = new AtomicInteger();
        // The shared counter numbers threads in creation order, e.g. name-1 then name-2.
        executor = new ScheduledThreadPoolExecutor(threads, r -> {
            Thread t = new Thread(r, name + "-" + count.incrementAndGet());
            // Daemon threads don't keep the JVM running, so queued tasks don't delay exit.
            t.setDaemon(true);
            return t;
        });
    }

    public ScheduledFuture<?> schedule(Runnable runnable, long delay) {
        return executor.schedule(runnable, delay, TimeUnit.MILLISECONDS);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable runnable, long delay, long period) {
        return executor.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
    }

    /**
     * Under the executor's default policies, pending one-shot tasks still run after shutdown while
     * periodic ones stop.
     */
    public void shutdown() {
        executor.shutdown();
    }
}
