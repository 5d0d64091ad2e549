/*
 * Holds the advertising id in a volatile field that a background thread fills and any thread can
 * read.
 */
package com.meta.cloudladder.common.utils.device.gaid;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.meta.cloudladder.common.utils.Utils;

/** Fetches the Google advertising id once, off the main thread, and keeps it for the uploads. */
public class AdvertisingIdHelper {
    private static final AdvertisingIdHelper INSTANCE = new AdvertisingIdHelper();
    private volatile String advertisingId = "";

    public static AdvertisingIdHelper getInstance() {
        return INSTANCE;
    }

    public void fetchAdvertisingId() {
        // getAdvertisingIdInfo blocks and may not run on the main thread, hence a separate thread;
        // each call starts a new one.
        new Thread(() -> {
            try {
                AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(Utils.getApp());
                // The id is stored only when ad tracking is not limited; otherwise the field keeps
                // its earlier value, which starts empty.
                if (info != null && info.getId() != null && !info.isLimitAdTrackingEnabled()) {
                    advertisingId = info.getId();
                }
            } catch (Exception e) {
                // No Play services: the id stays empty.
            }
        }, "gaid").start();
    }

    public String getAdvertisingId() {
        return advertisingId;
    }
}
