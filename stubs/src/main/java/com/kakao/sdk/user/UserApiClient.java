// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): KakaoTalk login for the account it is given
// (account; none = the user cancels; failure = that error), the profile of that account, logout.
package com.kakao.sdk.user;

import android.content.Context;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.model.User;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class UserApiClient {
    public static String account;
    public static Throwable failure;
    private static final UserApiClient INSTANCE = new UserApiClient();
    private String signedIn;

    public static UserApiClient getInstance() { return INSTANCE; }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.kakao.talk", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Unlike the real client, this stub never starts KakaoTalk; the outcome comes only from the
     * static fields.
     */
    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        if (KakaoSdk.appKey == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.IllegalState, "KakaoSdk not initialized"));
        } else if (failure != null) {
            callback.invoke(null, failure);
        } else if (account == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.Cancelled, "user cancelled"));
        } else {
            signedIn = account;
            callback.invoke(new OAuthToken("kakao-" + KakaoSdk.appKey + "-" + account), null);
        }
    }

    public void me(Function2<? super User, ? super Throwable, Unit> callback) {
        if (signedIn == null) {
            callback.invoke(null, new ClientError(ClientErrorCause.IllegalState, "no token"));
        } else {
            // The id is the name's hash code here, not an id from Kakao's server.
            callback.invoke(new User((long) signedIn.hashCode(), new User.Account(new User.Profile(signedIn, ""))), null);
        }
    }

    public void logout(Function1<? super Throwable, Unit> callback) {
        Throwable t = signedIn == null ? new ClientError(ClientErrorCause.IllegalState, "no token") : null;
        signedIn = null;
        callback.invoke(t);
    }
}
