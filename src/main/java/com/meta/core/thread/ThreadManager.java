/*
 * A single process-wide instance owns a scheduled pool of four core worker threads and a Handler
 * bound to the main Looper. Background methods go to the pool and main-thread methods go to the
 * handler; several methods are aliases of others.
 */
package com.meta.core.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** One shared pool for background work plus the main-thread handler. Delays are in ms. */
public final class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final AtomicInteger count = new AtomicInteger();
    /**
     * Threads are named meta-worker-1, meta-worker-2 and so on in creation order. They are
     * daemons, so they don't keep the JVM alive.
     */
    private final ScheduledExecutorService pool = Executors.newScheduledThreadPool(4, r -> {
        Thread t = new Thread(r, "meta-worker-" + count.incrementAndGet());
        t.setDaemon(true);
        return t;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same object as getInstance.
     */
    public static ThreadManager a() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        pool.execute(r);
    }

    /**
     * Same as execute.
     */
    public void f(Runnable r) {
        execute(r);
    }

    public ScheduledFuture<?> schedule(Runnable r, long delayMs) {
        return pool.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    public void executeDelayed(Runnable r, long delayMs) {
        // Drops the ScheduledFuture, so a task scheduled this way can't be cancelled.
        schedule(r, delayMs);
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable r, long initialDelayMs, long periodMs) {
        // If a run throws, the executor suppresses all later runs. A run longer than the period
        // delays the next one rather than overlapping it.
        return pool.scheduleAtFixedRate(r, initialDelayMs, periodMs, TimeUnit.MILLISECONDS);
    }

    /** Queues r on the main thread. */
    public void post(Runnable r) {
        mainHandler.post(r);
    }

    /** Runs r now when on the main thread, else queues it there. */
    public void runOnUiThread(Runnable r) {
        // On the main thread, r runs synchronously before this method returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public void runOnMainThread(Runnable r) {
        // Same as runOnUiThread.
        runOnUiThread(r);
    }
}
