// Stand-in for the LINE SDK (served only by LINE's own repository): the login intent and its result.
// The LINE app's sign-in for the account given (account; none = the user cancels; failure = that error code).
package com.linecorp.linesdk.auth;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

import java.util.HashMap;
import java.util.Map;

public class LineLoginApi {
    public static String account;
    public static LineApiResponseCode failure;
    private static final Map<String, String> signedIn = new HashMap<>();

    /**
     * This stub ignores the params, so no scope is passed on.
     */
    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent().setComponent(new ComponentName(context, "com.linecorp.linesdk.auth.internal.LineAuthenticationActivity"))
                .putExtra("channel_id", channelId);
    }

    /**
     * Unlike the LINE SDK, this reads no result from the intent; it uses only the channel extra
     * and the static fields.
     */
    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        String channel = intent == null ? null : intent.getStringExtra("channel_id");
        if (channel == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, new LineApiError(-1, "Callback intent is null"));
        }
        if (failure != null) {
            return new LineLoginResult(failure, null, new LineApiError(-1, failure.name()));
        }
        if (account == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, new LineApiError(-1, "cancelled by user"));
        }
        String token = "line-" + channel + "-" + account;
        signedIn.put(channel, token);
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineLoginResult.LineCredential(token), null);
    }

    public static boolean signOut(String channelId) { return signedIn.remove(channelId) != null; }
}
