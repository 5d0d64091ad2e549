// Stand-in for the TikTok Open SDK (served only by TikTok's own repository): authorization through the TikTok app for the account
// given (account: redirect with an auth code; none: the user cancels, error code -2).
package com.tiktok.open.sdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AuthApi {
    public static String account;
    private final Activity activity;

    public enum AuthMethod { TikTokApp, ChromeTab }

    public AuthApi(Activity activity) { this.activity = activity; }

    /**
     * Ignores method and opens the redirect in this app at once with a code built from clientKey
     * and account; the TikTok SDK sends the user to TikTok or a browser tab.
     */
    public boolean authorize(AuthRequest request, AuthMethod method) {
        Uri.Builder uri = Uri.parse(request.redirectUri).buildUpon();
        if (account != null) {
            uri.appendQueryParameter("code", "tiktok-" + request.clientKey + "-" + account).appendQueryParameter("scopes", request.scope);
        } else {
            uri.appendQueryParameter("errCode", "-2").appendQueryParameter("error", "access_denied").appendQueryParameter("error_description", "User cancelled");
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri.build()).setPackage(activity.getPackageName()));
        return true;
    }

    public AuthResponse getAuthResponseFromIntent(Intent intent, String redirectUrl) {
        Uri data = intent.getData();
        if (data == null || !data.toString().startsWith(redirectUrl)) {
            return null;
        }
        String err = data.getQueryParameter("errCode");
        return new AuthResponse(data.getQueryParameter("code"), data.getQueryParameter("scopes"), err == null ? 0 : Integer.parseInt(err),
                data.getQueryParameter("error"), data.getQueryParameter("error"), data.getQueryParameter("error_description"));
    }
}
