/*
 * Single shared executor with one named daemon thread; execute2 queues runnables that run in the
 * order they were submitted.
 */
package com.meta.core.base.intent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** A single worker thread, so queued tasks (log writes) run one at a time in order. */
public final class ThreadPoolExecutorFactory {
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "meta-serial");
        // Daemon, so pending tasks do not keep the JVM alive.
        t.setDaemon(true);
        return t;
    });

    private ThreadPoolExecutorFactory() {
    }

    public static void execute2(Runnable r) {
        SERIAL.execute(r);
    }
}
