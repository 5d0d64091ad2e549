/*
 * Wraps the Snap login kit. login registers a state callback on a SnapLogin and starts a token
 * grant. A successful grant leads to a user-data query, and its result becomes an AuthEntity for
 * the stored listener. Grant and query failures reach the listener as failure code 4. init must
 * run first to set up the kit, and logout clears the token when a user is signed in.
 */
package com.meta.components.login.snapchat;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.Utils;
import com.belrorix.corekit.SnapKit;
import com.belrorix.loginkit.BitmojiQuery;
import com.belrorix.loginkit.LoginStateCallback;
import com.belrorix.loginkit.SnapLogin;
import com.belrorix.loginkit.SnapLoginProvider;
import com.belrorix.loginkit.UserDataQuery;
import com.belrorix.loginkit.UserDataResultCallback;
import com.belrorix.loginkit.exceptions.LoginException;
import com.belrorix.loginkit.exceptions.UserDataException;
import com.belrorix.loginkit.models.UserDataResult;

import java.lang.ref.WeakReference;

public class SnapchatSDK {
    private static final String TAG = "SnapchatSDK";

    /**
     * Set on each login from the given Activity; logout obtains one itself if login has not run
     * yet.
     */
    private SnapLogin snapLogin;

    /**
     * contextRef is never assigned in this class; logout before any login falls back to the
     * application context.
     */
    private static WeakReference<Context> contextRef;

    private static SnapchatSDK instance;
    private OnLoginResultListener listener;

    /**
     * One instance serves every login: onFailure reports code 4, onSuccess moves on to fetching
     * user data, and onStart and onLogout only log.
     */
    private LoginStateCallback loginStateCallback = new LoginStateCallback() {
        @Override
        public void onFailure(@NonNull LoginException e) {
            MetaLog.instance.debug(TAG, "SNAPCHAT LOGIN FAIL" + e.getMessage(), true);
            notifyFailure(e);
        }

        @Override
        public void onLogout() {
            MetaLog.instance.debug(TAG, "SNAPCHAT LOGOUT", true);
        }

        @Override
        public void onStart() {
            MetaLog.instance.debug(TAG, "SNAPCHAT LOGIN START", true);
            onLoginStart();
        }

        @Override
        public void onSuccess(@NonNull String s) {
            MetaLog.instance.debug(TAG, "SNAPCHAT LOGIN SUCCESS", true);
            fetchUserData(s);
        }
    };

    public static SnapchatSDK getInstance() {
        if (instance == null) {
            instance = new SnapchatSDK();
        }
        return instance;
    }

    public void init(Context context) {
        SnapKit.initSDK(context);
    }

    /**
     * The listener is stored before the token grant starts, so any callback the grant fires finds
     * it.
     */
    public void login(Activity activity, OnLoginResultListener listener) {
        snapLogin = SnapLoginProvider.get(activity);
        snapLogin.addLoginStateCallback(loginStateCallback);
        this.listener=listener;
        snapLogin.startTokenGrant();
    }


    public void logout() {
        if (snapLogin == null) {
            snapLogin = SnapLoginProvider.get(contextRef != null ? contextRef.get() : Utils.getApp());
        }
        // Clearing is skipped when no user is signed in.
        if (snapLogin.isUserLoggedIn()) {
            snapLogin.clearToken();
        }
    }


    private void notifyFailure(LoginException e) {
        if (this.listener != null) {
            listener.OnLoginFail(4,e.getMessage());
        }
    }

    private void onLoginStart() {
    }


    private void onLogoutEvent() {
    }


    private void fetchUserData(String loginResultCode) {
        // Without a signed-in SnapLogin it returns silently, so the listener hears neither success
        // nor failure for this login.
        if (snapLogin == null || !snapLogin.isUserLoggedIn()) {
            return;
        }
        // Requests the display name, external id, id token, and the Bitmoji avatar id and 2D
        // avatar URL.
        final BitmojiQuery bitmojiQuery =
                BitmojiQuery.newBuilder().withAvatarId().withTwoDAvatarUrl().build();
        final UserDataQuery query =
                UserDataQuery.newBuilder().withDisplayName().withExternalId().withIdToken().withBitmoji(bitmojiQuery).build();

        snapLogin.fetchUserData(query, new UserDataResultCallback() {
            @Override
            public void onFailure(@NonNull UserDataException e) {
                // A query failure is reported as failure code 4 with the exception's message.
                if (listener != null) {
                    listener.OnLoginFail(4,e.getMessage());
                }
            }

            @Override
            public void onSuccess(@NonNull UserDataResult result) {
                // Each level of the nested result is null-checked in turn; a missing level ends
                // the login with failure code 4 and the message "not user data".
                if (result.a() == null) {
                    if (listener != null) {
                        listener.OnLoginFail(4,"not user data");
                    }
                    return;
                }
                if (result.a().a() == null) {
                    if (listener != null) {
                        listener.OnLoginFail(4,"not user data");
                    }
                    return;
                }

                // The id token goes on as the entity's access token, as the other SDKs pass
                // theirs. The name, avatar and external id reads are discarded, since the entity
                // has no fields for them.
                result.a().a().d();
                result.a().a().b();
                result.a().a().a().b();
                result.a().a().c();
                // Reached only after both null checks pass, so success is reported only with a
                // result whose nested levels are present.
                AuthEntity userInfoEntity = new AuthEntity();
                userInfoEntity.setAccessToken(result.a().a().d());
                if (listener != null) {
                    listener.OnLoginSuccess(userInfoEntity);
                }
            }
        });
    }
}
