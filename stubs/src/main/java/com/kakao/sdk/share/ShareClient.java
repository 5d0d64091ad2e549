// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): builds the KakaoTalk share intent for a template.
package com.kakao.sdk.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.DefaultTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareClient {
    private static final ShareClient INSTANCE = new ShareClient();

    public static ShareClient getInstance() { return INSTANCE; }

    public boolean isKakaoTalkSharingAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void shareDefault(Context context, DefaultTemplate template, Function2<? super SharingResult, ? super Throwable, Unit> callback) {
        if (KakaoSdk.appKey == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.IllegalState, "KakaoSdk not initialized"));
        } else if (!isKakaoTalkSharingAvailable(context)) {
            callback.invoke(null, new ClientError(ClientErrorCause.NotSupported, "KakaoTalk not installed"));
        } else {
            // Builds the link locally here; the real ShareClient first has Kakao's server validate
            // the template and fails with that error when validation fails.
            Uri uri = new Uri.Builder().scheme("kakaolink").authority("send").appendQueryParameter("appkey", KakaoSdk.appKey)
                    .appendQueryParameter("template_json", template.toJson()).build();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setPackage("com.kakao.talk").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callback.invoke(new SharingResult(intent), null);
        }
    }
}
