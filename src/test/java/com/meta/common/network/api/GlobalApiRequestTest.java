/*
 * Calls GlobalApiRequest through the app's network stack against LocalApiServer, and provides
 * helpers that other tests reuse. Async callbacks complete a CompletableFuture, and await pumps
 * the main looper until it is done, because callbacks delivered on the main thread only run when
 * the looper is idled. The test logs in as a visitor, checks the visitor status and fetches OSS
 * credentials for type 2. It then posts a score that the server echoes, and an empty SMS login
 * that must fail with the server's EMPTY_FIELD code. setUpApp must run before any request, and
 * visitorLogin stores the session the later calls use.
 */
package com.meta.common.network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.common.entity.ResCredentialsEntity;
import com.meta.common.entity.UserEntity;
import com.meta.common.entity.VisitorStatusEntity;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.callback.OnOssCredentialsCallBack;
import com.meta.common.utils.NetWorkUtils;
import com.meta.core.callback.OnCommonApiResultAndErrorExtCallback;
import com.meta.core.callback.OnResultAndErrorCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.CompletableFuture;

import stub.server.LocalApiServer;

/** J24 through GlobalApiRequest, the class the app calls, over the app's Retrofit stack to the local API stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalApiRequestTest {
    /**
     * Polls for up to 20 seconds, idling the main looper on each pass so that callbacks posted
     * there run. On timeout getNow returns null rather than throwing. A future completed
     * exceptionally makes getNow throw a CompletionException.
     */
    public static <T> T await(CompletableFuture<T> f) {
        long end = System.currentTimeMillis() + 20000;
        while (!f.isDone() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return f.getNow(null);
    }

    /**
     * Adapts a result/error callback to a future: success completes it with the result, failure
     * with the Integer error code. Callers tell the two apart by type, which is why the future
     * holds Object.
     */
    public static <T> OnResultAndErrorCallback<T> into(CompletableFuture<Object> f) {
        return new OnResultAndErrorCallback<T>() {
            public void onResult(T t) { f.complete(t); }
            public void onError(int code, String msg) { f.complete(code); }
        };
    }

    /** Starts the stand-in and the app pieces the request stack reads, as CommonApplication does. */
    public static void setUpApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalApiServer.startShared();
        com.blankj.utilcode.util.Utils.init(app); // done by its own provider in the app
        com.meta.core.utils.Utils.init(app);
        AppContext.init(app);
        NetWorkUtils.init(app);
        SettingFlags.init(app);
    }

    /** Visitor login through GlobalApiRequest, saved as the app's session the way the login presenter does. */
    public static UserEntity visitorLogin() {
        CompletableFuture<Object> f = new CompletableFuture<>();
        GlobalApiRequest.getInstance().loginByVisitor(into(f));
        // A failed login completes with an Integer code, so this cast throws ClassCastException; a
        // timeout passes null on instead.
        UserEntity user = (UserEntity) await(f);
        UserManager.getInstance().onVisitorLoginSuccess(user);
        return user;
    }

    @Test
    public void visitorCredentialsAndPost() throws Exception {
        setUpApp();
        UserEntity user = visitorLogin();
        assertTrue(user.getUid() > 0 && !user.getToken().isEmpty());

        CompletableFuture<Object> visitor = new CompletableFuture<>();
        GlobalApiRequest.getInstance().checkVisitor(into(visitor));
        assertEquals(1, ((VisitorStatusEntity) await(visitor)).getVisitorStatus());

        CompletableFuture<ResCredentialsEntity> cred = new CompletableFuture<>();
        GlobalApiRequest.getInstance().requestOssCredentials("2", new OnOssCredentialsCallBack() {
            public void onGetSuccess(ResCredentialsEntity data) { cred.complete(data); }
            public void onGetFail(String msg) { cred.completeExceptionally(new AssertionError(msg)); }
        }, true);
        assertEquals("uploads/2/", await(cred).getCredentials().getDir());

        HashMap<String, Object> params = new HashMap<>();
        params.put("score", 7);
        // The server echoes the posted fields under received, so score 7 comes back as an int.
        assertEquals(7, ((JSONObject) post("/v1/game/score", params)).getJSONObject("received").getIntValue("score"));
        // A call the server refuses: its own error code reaches the callback.
        assertEquals(LocalApiServer.EMPTY_FIELD, post("/v1/user/loginBySms", new HashMap<>()));
    }

    /**
     * Copies params into a new map for the request. The future completes with the JSONObject on
     * success or the Integer code on error, so the caller can compare either.
     */
    private static Object post(String path, HashMap<String, Object> params) {
        CompletableFuture<Object> f = new CompletableFuture<>();
        GlobalApiRequest.getInstance().doPostRequest(path, new HashMap<>(params), new OnCommonApiResultAndErrorExtCallback<JSONObject>() {
            public void onResult(String api, JSONObject o) { f.complete(o); }
            public void onError(String api, int code, String msg, JSONObject ext) { f.complete(code); }
        });
        return await(f);
    }
}
