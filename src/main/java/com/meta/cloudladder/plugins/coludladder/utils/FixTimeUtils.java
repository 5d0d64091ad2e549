/*
 * Keeps a clock offset learned from an HTTP Date header and adds it to System.currentTimeMillis.
 * syncTimeWithCallbacks marks a sync as running, counts the attempt and starts a thread that sends
 * a HEAD request; a usable Date sets the offset and marks the clock synced. canSync combines the
 * three flags so callers can avoid a second concurrent sync and stop after MAX_TRIES attempts.
 * Callbacks run on the worker thread, not the caller's.
 */
package com.meta.cloudladder.plugins.coludladder.utils;

import java.net.HttpURLConnection;
import java.net.URL;

/** Corrects the client clock by the Date header of the trace host; at most MAX_TRIES syncs, one at a time. */
public class FixTimeUtils {
    public interface TimeCallback {
        void onTime(long timestamp);
    }

    private static final int MAX_TRIES = 3;
    private static final FixTimeUtils INSTANCE = new FixTimeUtils();
    private volatile long offset;
    private volatile boolean synced;
    private volatile boolean syncing;
    /**
     * Guarded by this; counts started attempts, successful or not.
     */
    private int tries;

    public static FixTimeUtils getInstance() {
        return INSTANCE;
    }

    public boolean isTimeSynced() {
        return synced;
    }

    public synchronized boolean canSync() {
        return !synced && !syncing && tries < MAX_TRIES;
    }

    public long getCurrentTime() {
        // offset is 0 before any sync, so until then this equals the local clock.
        return System.currentTimeMillis() + offset;
    }

    /** The server-corrected time, or def before a sync succeeded. */
    public long getFixedTime(long def) {
        return synced ? getCurrentTime() : def;
    }

    public void syncTime(String host, TimeCallback callback) {
        syncTimeWithCallbacks(host, callback, null);
    }

    public void syncTimeWithCallbacks(String host, TimeCallback onOk, TimeCallback onFail) {
        synchronized (this) {
            syncing = true;
            // The attempt is counted when it starts, so after three failed calls canSync stays
            // false for good.
            tries++;
        }
        new Thread(() -> {
            boolean ok = false;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(host).openConnection();
                c.setRequestMethod("HEAD");
                c.setConnectTimeout(5000);
                c.setReadTimeout(5000);
                // getHeaderFieldDate performs the request and returns the default 0 when there is
                // no parsable Date header, which the check below rejects.
                long server = c.getHeaderFieldDate("Date", 0);
                c.disconnect();
                if (server > 0) {
                    // Example: a Date of 1000000 ms while the local clock reads 997000 gives an
                    // offset of 3000, so every later getCurrentTime adds 3 s; HTTP dates carry
                    // whole seconds only.
                    offset = server - System.currentTimeMillis();
                    synced = ok = true;
                }
            } catch (Exception ignored) {
            }
            // Cleared on both the success and the failure path, so a failed attempt can be retried
            // while tries allow.
            syncing = false;
            TimeCallback cb = ok ? onOk : onFail;
            if (cb != null) {
                // On success this passes the corrected time; on failure it passes the local time
                // plus the unchanged offset.
                cb.onTime(getCurrentTime());
            }
        }, "cloudladder-time").start();
    }
}
