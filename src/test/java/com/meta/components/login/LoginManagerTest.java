package com.meta.components.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.linesdk.auth.LineLoginApi;
import com.meta.components.apusic.constants.LoginType;
import com.meta.components.apusic.entity.AuthEntity;
import com.meta.components.apusic.inter.OnLoginResultListener;
import com.meta.components.login.line.LineSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

/** J25: a LINE login through LoginManager hands the account's token, or the cancel, to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginManagerTest {
    private final StringBuilder got = new StringBuilder();

    private final OnLoginResultListener listener = new OnLoginResultListener() {
        public void onLoginSuccess(int t, AuthEntity e, HashMap<String, Object> m) { got.append(t).append(" ok ").append(e.getAccessToken()); }
        public void onLoginFail(int t, int c, String m) { got.append(t).append(" fail"); }
        public void onLoginCancel(int t, int c, String m) { got.append(t).append(" cancel"); }
        public void onUnsupportLogin(int t) { }
        public void onLoginNoInstall(int t) { }
    };

    private String lineLogin(Activity activity, String account) {
        got.setLength(0);
        LineLoginApi.account = account;
        LoginManager.getInstance().login(LoginType.LOGIN_LINE, activity, listener);
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        LoginManager.getInstance().onActivityResult(LoginType.LOGIN_LINE, 1111, Activity.RESULT_OK, started);
        return got.toString();
    }

    @Test
    public void lineLoginReturnsTokenOrCancel() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineSDK.getInstance().init(activity, "1650000000", null);
        assertEquals("5 ok line-1650000000-alice", lineLogin(activity, "alice"));
        assertEquals("5 cancel", lineLogin(activity, null));
    }
}
