// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): SDK init with the app key.
package com.kakao.sdk.common;

import android.content.Context;

public class KakaoSdk {
    public static String appKey;
    public static Context applicationContext;

    public static void init(Context context, String appKey) {
        KakaoSdk.applicationContext = context.getApplicationContext();
        KakaoSdk.appKey = appKey;
    }
}
