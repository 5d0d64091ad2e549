// Stand-in for the TikTok Open SDK (served only by TikTok's own repository): an installed TikTok app.
package com.tiktok.open.sdk.core.appcheck;

public interface ITikTokAppCheck {
    String getAppPackageName();
}
