/*
 * Drives each Unity bridge module from the Unity side and checks traffic in both directions. Each
 * test first registers the delegates it needs. It then sends a Unity-to-native call as a JSON
 * envelope and pumps the main looper until the delegate's LiveData, listener or Activity shows the
 * effect. Last, it triggers a native-to-Unity message and reads it back from what UnityPlayer
 * recorded. Delegates are process-wide singletons, so every check reads the latest posted value or
 * message and does not count events.
 */
package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSONObject;
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate;
import com.lannelix.unity.bridge.commentboard.CommentBoardModuleDelegate;
import com.lannelix.unity.bridge.direction.DirectionModuleDelegate;
import com.lannelix.unity.bridge.download.DownloadModuleDelegate;
import com.lannelix.unity.bridge.download.DownloadNotifyData;
import com.lannelix.unity.bridge.download.NativeDownloadProxyListener;
import com.lannelix.unity.bridge.download.UnityDownloadDelegate;
import com.lannelix.unity.bridge.keyboard.KeyBoardEvent;
import com.lannelix.unity.bridge.keyboard.KeyBoardModuleDelegate;
import com.lannelix.unity.bridge.setting.SettingEvent;
import com.lannelix.unity.bridge.setting.SettingModuleDelegate;
import com.lannelix.unity.bridge.share.ShareModuleDelegate;
import com.lannelix.unity.bridge.signIn.NativeSignInProxy;
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate;
import com.lannelix.unity.bridge.signIn.SignInResultListener;
import com.lannelix.unity.bridge.statusbar.StatusBarModuleDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeModulesTest {

    @Test
    public void keyBoardExpandPostsModelAndResidueCountIsAnswered() { // J14
        // Registers the delegate and attaches the bridge before anything is sent, so the envelope
        // below has a module to reach.
        register(KeyBoardModuleDelegate.class);
        send("KeyBoard", "onKeyBoardExpand", "{\"text\":\"hi\",\"limit\":20,\"componentType\":2}");
        // getValue stays null until the delegate posts, and await keeps idling the main looper
        // until the expand event is there.
        ModuleEvent<?> e = await(() -> KeyBoardModuleDelegate.getInstance().getEvents().getValue());
        assertEquals(KeyBoardEvent.EVENT_EXPAND, e.getEventId());
        // The event data is cast to the keyboard model, and its limit must be the 20 from the sent
        // JSON.
        assertEquals(20, ((com.lannelix.unity.bridge.keyboard.bean.KeyBoardModel) e.getData()).getLimit());
        // The expected residue of 6 from a limit of 10 and a three-character text is not 10 minus
        // 3, so the delegate does not count one unit per character.
        send("KeyBoard", "calcResidueCharCount", "{\"text\":\"ab\u4e2d\",\"limitEm\":10,\"type\":3}");
        JSONObject resp = awaitToUnity("KeyBoard", "respResidueCharCount");
        assertEquals(6, resp.getIntValue("residueCharCount"));
        // The request's type 3 comes back unchanged in the answer.
        assertEquals(3, resp.getIntValue("type"));
    }

    @Test
    public void commentInputShowsAndReplyGoesBack() { // J15
        register(CommentBoardModuleDelegate.class);
        // The delegate answers under the module name CommentReply; nickName is sent, but only the
        // target id is checked.
        send("CommentReply", "showCommentInput", "{\"commentTargetId\":\"t9\",\"nickName\":\"Ann\"}");
        ModuleEvent<com.lannelix.unity.bridge.commentboard.bean.CommentBoardModel> e =
                await(() -> CommentBoardModuleDelegate.getInstance().getEventLiveData().getValue());
        assertEquals("t9", e.getData().getCommentTargetId());
        JSONObject body = new JSONObject();
        body.put("commentId", "c1");
        // Native-to-Unity direction: sendToUnity writes an envelope under the same module name,
        // and awaitToUnity finds it by this interface name.
        CommentBoardModuleDelegate.getInstance().sendToUnity("onCommentReplySumbitResp", body);
        assertEquals("c1", awaitToUnity("CommentReply", "onCommentReplySumbitResp").getString("commentId"));
    }

    @Test
    public void downloadNotifyReachesListenerAndCommandsReachUnity() { // J16
        register(DownloadModuleDelegate.class);
        AtomicReference<DownloadNotifyData> got = new AtomicReference<>();
        // The listener is set before the notify is sent, so the delegate has somewhere to hand it.
        DownloadModuleDelegate.getInstance().setDownloadListener(new NativeDownloadProxyListener() {
            @Override
            public void onAllDownloadStatusNotify(List<DownloadNotifyData> dataList) {
            }

            @Override
            public void onDownloadNotify(DownloadNotifyData notifyData) {
                // The AtomicReference stays null until the notify arrives, which gives await
                // something to poll across threads.
                got.set(notifyData);
            }
        });
        // soFar and total are sent as strings and read back as strings, hence the "10" below.
        send("Download", "onDownloadNotify", "{\"moduleType\":1,\"moduleTypeItemId\":\"s1\",\"status\":2,\"soFar\":\"5\",\"total\":\"10\"}");
        assertEquals("10", await(got::get).getTotal());
        // A native pause for module type 1, item s1 must produce a Download/pause message whose id
        // is the item id.
        UnityDownloadDelegate.getInstance().pauseDownload(1, "s1");
        assertEquals("s1", awaitToUnity("Download", "pause").getString("id"));
    }

    @Test
    public void shareDataIsPostedAndResultGoesBack() { // J18
        register(ShareModuleDelegate.class);
        // The nested extend.imgUrl becomes the cover of the posted share data.
        send("Share", "onShare", "{\"shareType\":2,\"platformType\":1,\"extend\":{\"imgUrl\":\"http://x/a.png\",\"shareLink\":\"l\"}}");
        assertEquals("http://x/a.png", await(() -> ShareModuleDelegate.getInstance().getShareDataLiveData().getValue()).getCover());
        // Result code 1 goes to Unity as the code field of doShareResult.
        ShareModuleDelegate.getInstance().sendShareResult(1);
        assertEquals(1, awaitToUnity("Share", "doShareResult").getIntValue("code"));
    }

    @Test
    public void signResultUpdatesStateAndListener() { // J19
        register(SignInModuleDelegate.class);
        AtomicReference<String> got = new AtomicReference<>();
        NativeSignInProxy.getInstance().setResultListener(new SignInResultListener() {
            @Override
            public void onSignResultSuccess(int cycleDay, int totalSignDay) {
                // The listener records cycleDay/totalSignDay, so "3/6" proves the response reached
                // it and the earlier push (2/5) did not.
                got.set(cycleDay + "/" + totalSignDay);
            }

            @Override
            public void onSignResultFail() {
                got.set("fail");
            }
        });
        // The push comes first and sets cycle day 2, total 5, today unsigned; the response then
        // reports success with 3 and 6.
        send("SignIn", "onSignInStatusRewardInfoPush", "{\"status\":1,\"extJsonInfo\":{\"cycleDay\":2,\"totalSignDay\":5,\"isTodaySigned\":false}}");
        send("SignIn", "onSignResponse", "{\"status\":1,\"extJsonInfo\":{\"success\":true,\"cycleDay\":3,\"totalSignDay\":6}}");
        assertEquals("3/6", await(got::get));
        // isSignedToday follows the successful response even though the push said isTodaySigned
        // false.
        assertEquals(true, SignInModuleDelegate.getInstance().isSignedToday());
        SignInModuleDelegate.getInstance().signIn();
        // Only the arrival of doSignIn is checked; a message without data still ends the wait as
        // an empty object.
        awaitToUnity("SignIn", "doSignIn");
    }

    @Test
    public void settingCallsBecomeModuleEvents() { // J21
        register(SettingModuleDelegate.class);
        // Even an empty data object becomes a GET_CACHE_SIZE module event.
        send("Setting", "getCacheSize", "{}");
        assertEquals(SettingEvent.GET_CACHE_SIZE, await(() -> SettingModuleDelegate.getInstance().getModuleEvents().getValue()).getEventId());
        JSONObject body = new JSONObject();
        // The size goes in as a long and is read back as an int; 12 fits in either.
        body.put("size", 12L);
        SettingModuleDelegate.getInstance().sendToUnity("OnCacheSizeResp", body);
        assertEquals(12, awaitToUnity("Setting", "OnCacheSizeResp").getIntValue("size"));
    }

    @Test
    public void statusBarDirectionAndCallbackDriveTheActivity() { // J23
        register(CallbackModuleDelegate.class, DirectionModuleDelegate.class, StatusBarModuleDelegate.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Ties the framework to this activity and container before the direction, callback and
        // status bar calls arrive; their effects are then read from the same activity.
        NativeUnityFramework.getInstance().initUnityView(activity, container);
        // Direction 1 must lock the activity to sensor landscape.
        send("DeviceDirection", "changeDeviceDirection", "{\"direction\":1}");
        await(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // sceneType 2 must bring the activity back to portrait and post a callback event whose id
        // must be 4097.
        send("CallbackAction", "onUnityCallback", "{\"sceneType\":2}");
        await(() -> activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        assertEquals(4097, await(() -> CallbackModuleDelegate.getInstance().getEventData().getValue()).getEventId());
        send("StatusBar", "setStatusBarStatus", "{\"status\":0}");
        // Status 0 must set FLAG_FULLSCREEN, which is tested by masking the window's flags.
        await(() -> (activity.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // Sends onAppCallback back to Unity; only its arrival is checked.
        CallbackModuleDelegate.getInstance().notifyAppCallback();
        awaitToUnity("CallbackAction", "onAppCallback");
    }
}
