// Stand-in for the SE ("TelneRia") analytics core, which no registry serves: shared configuration and plugins.
package com.telneria.analytics.android.sdk;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractTelneRiaAPIHelper {
    public static Map<String, Object> mPluginMap = new HashMap<>();
    static SEConfigOptionsHelper sConfigOptions;

    public static void setConfigOptions(SEConfigOptionsHelper options) { sConfigOptions = options; }
}
