/*
 * Performs the Unity side of one queued scene switch. run asks ScreenshotUnityManager to capture a
 * screenshot, and only in its callback does it show the loading dialog, if the config asks for
 * one, and call Unity's doSwitchScene with the config's params. SceneModuleDelegate hides the
 * dialog again when the switch ends or times out.
 */
package com.lannelix.unity.bridge.scene;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.common.manager.ScreenshotUnityManager;
import com.meta.core.log.MetaLog;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;

public class SceneSwitchRunnable implements Runnable {

    private SceneStatusConfig config;
    private String moduleName;
    private String logTag = "Scene_Switch";

    public SceneSwitchRunnable(String moduleName, SceneStatusConfig config) {
        this.config = config;
        this.moduleName = moduleName;
    }

    private void doSwitchScene() {
        if (config.isShowDialog()) {
            // 显示加载框
            MetaLog.instance.info(logTag, "show dialog...", true);
            LiveEventBus.get("init_dialog", Boolean.class).post(true);
        }
        MetaLog.instance.info(logTag, "start switch scene:" + config.getSceneType(), true);
        UnityProtocolDelegate.getInstance()
                .doCallUnityHandler(moduleName, "doSwitchScene", config.getExtJsonInfo());
    }

    @Override
    public void run() {
        ScreenshotUnityManager.getInstance().captureScreenshot(() -> doSwitchScene());
    }
}
