// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): the core kit init.
package com.belrorix.corekit;

import android.content.Context;

public final class SnapKit {
    public static Context appContext;

    public static void initSDK(Context context) { appContext = context.getApplicationContext(); }
}
