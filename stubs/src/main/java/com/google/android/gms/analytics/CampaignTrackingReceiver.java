// Stand-in for Google Analytics' CampaignTrackingReceiver (play-services-analytics), whose -impl part
// no registry serves. It keeps the install referrer it is handed, as the analytics SDK records it.
package com.google.android.gms.analytics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class CampaignTrackingReceiver extends BroadcastReceiver {
    /** The referrer of the last INSTALL_REFERRER intent received, or null. */
    public static volatile String lastReferrer;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Unlike the real receiver, this stub sends nothing on to Google Analytics.
        if (intent != null && "com.android.vending.INSTALL_REFERRER".equals(intent.getAction())) {
            lastReferrer = intent.getStringExtra("referrer");
        }
    }
}
