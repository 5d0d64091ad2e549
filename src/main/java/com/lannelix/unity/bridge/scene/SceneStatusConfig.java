/*
 * Carries one scene switch request from SceneModuleDelegate to SceneSwitchRunnable: whether to
 * show the loading dialog, the awaited status, the scene type and the payload for Unity.
 */
package com.lannelix.unity.bridge.scene;

import com.alibaba.fastjson.JSONObject;

public class SceneStatusConfig {
    private boolean enabled = true;
    private boolean showDialog;
    @SceneStatus
    private int status;

    private int sceneType;
    /**
     * Holds the whole request params, with sceneType and the nested extJsonInfo, not only the
     * nested info.
     */
    private JSONObject extJsonInfo;

    public SceneStatusConfig(boolean showDialog, @SceneStatus int status, int sceneType, JSONObject extJsonInfo) {
        this.extJsonInfo = extJsonInfo;
        this.sceneType = sceneType;
        this.showDialog = showDialog;
        this.status = status;
    }

    public int getSceneType() {
        return sceneType;
    }

    public JSONObject getExtJsonInfo() {
        return extJsonInfo;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isShowDialog() {
        return showDialog;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void reset(){

    }
}
