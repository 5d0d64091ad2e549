// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): the intent that opens KakaoTalk with the message.
package com.kakao.sdk.share.model;

import android.content.Intent;

public class SharingResult {
    private final Intent intent;

    public SharingResult(Intent intent) { this.intent = intent; }

    public Intent getIntent() { return intent; }
}
