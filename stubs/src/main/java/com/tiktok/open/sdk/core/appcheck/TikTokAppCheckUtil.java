// Stand-in for the TikTok Open SDK (served only by TikTok's own repository): finds an installed TikTok app.
package com.tiktok.open.sdk.core.appcheck;

import android.content.Context;

public final class TikTokAppCheckUtil {
    public static final TikTokAppCheckUtil INSTANCE = new TikTokAppCheckUtil();

    public ITikTokAppCheck getInstalledTikTokApp(Context context) {
        for (String pkg : new String[]{"com.zhiliaoapp.musically", "com.ss.android.ugc.trill"}) {
            try {
                context.getPackageManager().getPackageInfo(pkg, 0);
                return () -> pkg;
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
