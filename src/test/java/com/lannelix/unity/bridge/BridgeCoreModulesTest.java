/*
 * Tests the bridge modules one at a time without MainActivity. Before each test, the application
 * is initialised as CommonApplication would be, over a plain Application. Each test registers only
 * the delegate it needs, sends Unity's JSON with send and waits for the app's answer in
 * UnityPlayer.RECEIVED or for the state that answer changes. The handshake test alone registers
 * all delegates and attaches the bridge to reach the ready state.
 */
package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.initApp;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lannelix.unity.bridge.init.InitModuleDelegate;
import com.lannelix.unity.bridge.media.MediaModuleDelegate;
import com.lannelix.unity.bridge.notify.NotifyModuleDelegate;
import com.lannelix.unity.bridge.scene.NativeSceneProxy;
import com.lannelix.unity.bridge.scene.SceneModuleDelegate;
import com.lannelix.unity.bridge.scene.event.SceneEvent;
import com.lannelix.unity.bridge.task.TaskModuleDelegate;
import com.lannelix.unity.bridge.track.TrackEventModuleDelegate;
import com.lannelix.unity.bridge.user.UserModuleDelegate;
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate;
import com.lannelix.unity.framework.NativeUnityFramework;
import com.meta.common.CommonPresenter;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.common.manager.AppSetupConfigManager;
import com.telneria.analytics.android.sdk.TelneRiaAPIHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import stub.server.LocalApiServer;

/** J9-J13, J20, J22, J23 (TrackEvent): Unity's calls through callNativeHandler to each module and its answer back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeCoreModulesTest {
    @Before
    public void initAppAsCommonApplicationDoes() {
        initApp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void handshakeMakesUnityReadyAndConfigureFollows() { // J9
        NativeUnityFramework.getInstance();
        // Registers every delegate, so the Initialize messages below have a handler.
        new CommonPresenter().registerModuleDelegates(); // all 18, as CommonApplication.initModules does
        UnityPlayer.attachBridge();
        // onBridgeReady carries the engine version that AppSetupConfigManager then reports, 7
        // here.
        send("Initialize", "onBridgeReady", "{\"unityVersion\":7,\"hotfixVersion\":3,\"hotfixEnv\":0}");
        send("Initialize", "onInitialize", "{}");
        await(() -> NativeUnityFramework.getInstance().isUnityReady());
        assertEquals(7, AppSetupConfigManager.getInstance().getUnityEngineVersion());
        JSONObject config = new JSONObject();
        config.put("lang", "en");
        // The configure is sent only once the bridge is ready; strategy 2 and the passed config
        // must arrive unchanged under original_data.
        NativeUnityFramework.getInstance().whenBridgeReady(ok -> InitModuleDelegate.getInstance().sendConfigure(config, 2));
        JSONObject sent = awaitToUnity("Initialize", "configure");
        assertEquals(2, sent.getIntValue("strategy"));
        assertEquals("en", sent.getJSONObject("original_data").getString("lang"));
    }

    @Test
    public void sceneSwitchGoesToUnityAndStatusComesBack() { // J10
        register(SceneModuleDelegate.class);
        AtomicReference<SceneEvent> status = new AtomicReference<>();
        // observeForever needs no lifecycle owner, so every scene_status event lands in status.
        LiveEventBus.get("scene_status", SceneEvent.class).observeForever(status::set);
        SceneModuleDelegate.getInstance().switchScene(false, 5, "MineFragment");
        assertEquals("MineFragment", awaitToUnity("Scene", "doSwitchScene").getJSONObject("extJsonInfo").getString("classSimpleName"));
        send("Scene", "sceneResponseHandler", "{\"status\":3,\"extJsonInfo\":{\"sceneType\":5}}");
        // sceneType 5 in extJsonInfo arrives as the event's code.
        assertEquals(5, await(status::get).getCode()); // the scene type rides in code
        // Without extJsonInfo the reply must still be handled and set status 1.
        send("Scene", "sceneResponseHandler", "{\"status\":1}"); // a started reply without extJsonInfo
        await(() -> status.get().getStatus() == 1);
        send("Scene", "facePageSwitch", "{\"type\":2}");
        await(() -> NativeSceneProxy.getInstance().getFacePageType().getValue() == 2);
    }

    @Test
    public void visitorLoginThroughUnityReachesServer() throws Exception { // J11
        LocalApiServer.startShared();
        register(UserModuleDelegate.class);
        send("UserManager", "doAppLogin", "{\"type\":1,\"loginType\":3}");
        JSONObject login = awaitToUnity("UserManager", "onAppLogin");
        assertEquals(0, login.getIntValue("code"));
        assertTrue(login.getLongValue("uid") > 0 && !login.getString("token").isEmpty());
    }

    @Test
    public void commonCopiesAndProxiesApiGet() throws Exception { // J12
        LocalApiServer.startShared();
        register(CommonUtilModuleDelegate.class);
        send("Common", "onCopyContent", "{\"content\":\"hello\"}");
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        await(() -> cm.hasPrimaryClip() && "hello".contentEquals(cm.getPrimaryClip().getItemAt(0).getText()));
        // The q value holds &, = and a space; getting it back whole shows the request encodes
        // query values rather than joining them raw.
        send("Common", "doApiRequest", "{\"method\":1,\"url\":\"/v1/any/thing\",\"params\":{\"k\":\"v\",\"q\":\"a&b=c d\"}}");
        JSONObject resp = awaitToUnity("Common", "respRequestApiSuccessful");
        assertEquals("v", resp.getJSONObject("resultData").getJSONObject("query").getString("k"));
        assertEquals("a&b=c d", resp.getJSONObject("resultData").getJSONObject("query").getString("q"));
    }

    @Test
    public void mediaAnswersRecordStatus() { // J13
        register(MediaModuleDelegate.class);
        send("Media", "doRecordAudioStatus", "{}");
        assertEquals("0", awaitToUnity("Media", "onRecordAudioStatus").getString("recordStatus"));
    }

    @Test
    public void taskListAndRewardGoThroughTaskModule() { // J20
        register(TaskModuleDelegate.class);
        TaskModuleDelegate tasks = TaskModuleDelegate.getInstance();
        tasks.requestTaskList();
        awaitToUnity("Task", "doTaskList");
        send("Task", "onTaskList", "{\"taskList\":[{\"id\":7,\"name\":\"walk\",\"status\":1,\"rewards\":[{\"type\":0,\"contentId\":\"1\",\"count\":5}]}]}");
        // The lambda gives null while the list is empty, so await keeps polling; the parsed reward
        // count 5 is then checked.
        assertEquals(5, await(() -> tasks.getTaskList().getValue().isEmpty() ? null : tasks.getTaskList().getValue()).get(0).getRewards().get(0).getCount());
        tasks.requestTaskReward(7, false);
        assertEquals(7, awaitToUnity("Task", "doTaskReward").getIntValue("id"));
        send("Task", "onTaskReward", "{\"id\":7,\"rewards\":[{\"count\":5}]}");
        await(() -> tasks.getTaskReward().getValue().getId() == 7);
    }

    @Test
    public void notifyInfoKeepsConversationTarget() { // J22
        register(NotifyModuleDelegate.class);
        NotifyModuleDelegate.getInstance().sendConversationTarget("u42");
        awaitToUnity("Notify", "onResponseNotifyInfo");
        // Cleared so the second awaitToUnity returns the answer to doTakeNotifyInfo, not the first
        // message.
        UnityPlayer.RECEIVED.clear();
        send("Notify", "doTakeNotifyInfo", "{}");
        // The conversation target set before must still be there when Unity asks later.
        assertTrue(awaitToUnity("Notify", "onResponseNotifyInfo").getString("extJsonInfo").contains("u42"));
    }

    @Test
    public void trackEventReachesAnalytics() throws Exception { // J23 TrackEvent
        // Builds the analytics config the trace manager reads: Base64 JSON under
        // tt_sky_engine_config, every endpoint pointing at port 9 on 127.0.0.1.
        org.json.JSONObject cfg = new org.json.JSONObject().put("app_name", "meta").put("api_name", "track").put("access_key", "a").put("secret_key", "s");
        for (String k : new String[]{"server_api", "config_api", "device_api", "debug_api"}) cfg.put(k, new org.json.JSONArray().put("http://127.0.0.1:9/"));
        java.util.HashMap<String, String> params = new java.util.HashMap<>();
        // NO_WRAP keeps the Base64 on one line.
        params.put("tt_sky_engine_config", android.util.Base64.encodeToString(cfg.toString().getBytes(), android.util.Base64.NO_WRAP));
        com.meta.components.trace.TraceManager.getInstance().init(RuntimeEnvironment.getApplication(), true, params);
        register(TrackEventModuleDelegate.class);
        send("TrackEvent", "onTrackEvent", "{\"eventId\":\"avatar_open\",\"event_source\":\"unity\",\"params\":{\"page\":\"room\",\"n\":1}}");
        // Each TRACKED entry is an array with the event id first and its params second; the first
        // avatar_open event is used.
        Object[] last = await(() -> TelneRiaAPIHelper.TRACKED.stream().filter(t -> "avatar_open".equals(t[0])).findFirst().orElse(null));
        // The numeric param n must arrive as the number 1.
        assertEquals(1, ((org.json.JSONObject) last[1]).getInt("n"));
    }
}
