/*
 * Holds one lazily created process-wide instance and maps numeric platform ids to display names.
 */
package com.meta.components;

import android.content.Context;

import java.util.HashMap;

public class SdkManager {

    /**
     * Volatile so that a thread skipping the lock sees a fully built instance.
     */
    private static volatile SdkManager instance;

    private SdkManager() {

    }

    public static SdkManager getInstance() {
        if(instance == null) {
            synchronized (SdkManager.class) {
                if(instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only ids 3 to 7 have names. Any other id, including 0 or negatives, yields "App".
     */
    public String getPlatformName(int platformId) {
        if(platformId == 3) {
            return "FaceBook";
        }
        if(platformId == 4) {
            return "Google";
        }
        if(platformId == 5) {
            return "Line";
        }
        if(platformId == 6) {
            return "KaKao Talk";
        }
        if(platformId == 7) {
            return "TikTok";
        }
        return "App";
    }

    public void init(Context context, HashMap<String, String> keyList) {

    }

}
