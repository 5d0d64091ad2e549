/*
 * Runs Kakao login through the KakaoTalk app and reports the result to one OnLoginResultListener.
 * init must run first, because login reads the Activity it keeps in a weak reference. login clears
 * any existing session, asks the SDK for a token, then loads the user profile and passes only the
 * access token on in an AuthEntity. Results reach the listener as success, as cancel, or as a
 * failure code: 3 when KakaoTalk login is unavailable, and 4 for errors inside the flow.
 */
package com.meta.components.login.kakao;

import android.app.Activity;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.AuthError;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.login.listener.OnLoginResultListener;
import com.meta.core.log.MetaLog;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class KaKaoSDK {
    private static final String KAKAO_TAG = "KaoKao";
    /**
     * Created lazily by getInstance, which returns the same object on every later call.
     */
    private static KaKaoSDK instance;
    /**
     * Read through KaKaoSDK.this in each async callback, so a newer login or releaseListener
     * changes who hears a result that is still pending.
     */
    private OnLoginResultListener listener;
    /**
     * Held weakly so the Activity is not kept alive by this class; get() yields null once the
     * Activity has been collected.
     */
    private static WeakReference<Activity> activityRef;

    public static KaKaoSDK getInstance() {
        if (instance == null) {
            instance = new KaKaoSDK();
        }
        return instance;
    }

    public void init(final Activity context, String appkey) {
        KaKaoSDK.activityRef = new WeakReference<>(context);
        KakaoSdk.init(context, appkey);
        MetaLog.instance.debug("checkThreadX", "initKakaoSdk in thread:" + Thread.currentThread().getName(), true);
    }

    public void login(final OnLoginResultListener listener) {
        this.listener = listener;
        // Login is tried only through the KakaoTalk app; when that is not usable, the else branch
        // reports code 3 and no login is attempted.
        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(activityRef.get())) {
            // Signs out any current session before the app login starts; the logout's own result
            // is ignored.
            logout();
            UserApiClient.getInstance().loginWithKakaoTalk(activityRef.get(), new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
                    if (throwable != null) {
                        // A ClientError is split by cause: Cancelled becomes OnLoginCancel with
                        // the cause's ordinal and name as the code and message, and any other
                        // cause becomes failure code 4; either way it returns before the AuthError
                        // check.
                        if (throwable instanceof ClientError) {
                            ClientError error = (ClientError) throwable;
                            if (error.getReason().equals(ClientErrorCause.Cancelled)) {
                                if (KaKaoSDK.this.listener != null) {
                                    KaKaoSDK.this.listener.OnLoginCancel(error.getReason().ordinal(), error.getReason().name());
                                }
                            }
                            else {
                                if (KaKaoSDK.this.listener != null) {
                                    KaKaoSDK.this.listener.OnLoginFail(4, throwable.getMessage());
                                }
                            }
                            return null;
                        }
                        // AuthError and any other Throwable are both reported as failure code 4
                        // with the throwable's message.
                        if (throwable instanceof  AuthError) {

                            if (KaKaoSDK.this.listener != null) {
                                KaKaoSDK.this.listener.OnLoginFail(4, throwable.getMessage());
                            }
                        }
                        else {
                            if (KaKaoSDK.this.listener != null) {
                                KaKaoSDK.this.listener.OnLoginFail(4, throwable.getMessage());
                            }
                        }
                    }
                    else if (oAuthToken != null) {
                        // A token alone does not count as success: the user profile must also
                        // load, and a profile error becomes failure code 4.
                        UserApiClient.getInstance().me((user, error) -> {
                            if (error != null) {
                                if (KaKaoSDK.this.listener != null) {
                                    KaKaoSDK.this.listener.OnLoginFail(4, error.getMessage());
                                }
                            }
                            else if (user != null) {
                                user.getId().toString();
                                user.getKakaoAccount().getProfile().getNickname();
                                user.getKakaoAccount().getProfile().getProfileImageUrl();
                                // Only the access token is carried into the AuthEntity.
                                String accessToken =oAuthToken.getAccessToken();
                                AuthEntity userInfoEntity = new AuthEntity();
                                userInfoEntity.setAccessToken(accessToken);
                                if (KaKaoSDK.this.listener != null) {
                                    KaKaoSDK.this.listener.OnLoginSuccess(userInfoEntity);
                                }
                            }
                            return null;
                        });
                    }
                    else {
                        // Neither a token nor an error came back, so the session is cleared and
                        // failure code 4 is reported.
                        logout();
                        if (KaKaoSDK.this.listener != null) {
                            KaKaoSDK.this.listener.OnLoginFail(4, "no token");
                        }
                    }
                    return null;
                }
            });
        }
        else {
            if (listener != null) {
                listener.OnLoginFail(3, "请先安装应用");
            }
        }
    }

    /**
     * The callback ignores any error, so callers never learn whether the sign-out succeeded.
     */
    public void logout() {
        UserApiClient.getInstance().logout(new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                return null;
            }
        });
    }

    /**
     * Drops the listener so that pending callbacks find null and report nothing.
     */
    public void releaseListener() {
        if (listener != null) {
            listener = null;
        }
    }
}
