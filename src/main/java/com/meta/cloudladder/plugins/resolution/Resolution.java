/*
 * Writes the display size in pixels as "width*height", for example "1080*2340"; with prefix "d_"
 * the key becomes "d_res".
 */
package com.meta.cloudladder.plugins.resolution;

import android.util.DisplayMetrics;

import com.meta.cloudladder.common.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds the screen resolution ("res", width*height) to a payload, under prefix + "res". */
public class Resolution {
    public static void apply(JSONObject data, String prefix) throws JSONException {
        DisplayMetrics dm = Utils.getApp().getResources().getDisplayMetrics();
        data.put(prefix + "res", dm.widthPixels + "*" + dm.heightPixels);
    }
}
