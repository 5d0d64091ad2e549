/*
 * Extends the bridge result with component and sceneType fields, which inner scene replies parsed
 * through toBridgeResultAs supply for widget visibility events.
 */
package com.lannelix.unity.bridge.scene;

import com.lannelix.unity.bridge.BridgeResultBean;

public class SceneBridgeResultBean extends BridgeResultBean {
    private int component;
    private int sceneType;

    public int getComponent() {
        return component;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setComponent(int component) {
        this.component = component;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }
}
