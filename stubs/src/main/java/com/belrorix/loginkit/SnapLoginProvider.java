// Stand-in for Snap Kit Login Kit (its package renamed to com.belrorix; no registry serves it): gives the app's SnapLogin.
package com.belrorix.loginkit;

import android.content.Context;

public final class SnapLoginProvider {
    public static SnapLogin get(Context context) { return SnapLogin.INSTANCE; }
}
