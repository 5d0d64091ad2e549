// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: JSON helper.
package com.telneria.analytics.android.sdk.util;

import org.json.JSONObject;

import java.util.Iterator;

public class TelneRiaUtils {
    /** Copies every key of source into dest (dest's values are replaced). */
    public static void mergeJSONObject(JSONObject source, JSONObject dest) {
        if (source == null || dest == null) return;
        try {
            for (Iterator<String> it = source.keys(); it.hasNext(); ) {
                String k = it.next();
                dest.put(k, source.get(k));
            }
        } catch (Exception ignored) {
        }
    }
}
