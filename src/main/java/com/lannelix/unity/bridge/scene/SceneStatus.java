/*
 * Status codes shared by scene replies, posted events and switch targets.
 */
package com.lannelix.unity.bridge.scene;

public @interface SceneStatus {
    //不指定目标状态，任何状态回调都会结束本次切换
    int STATUS_NONE = -1;
    int STATUS_0 = 0;
    int STATUS_1 = 1;
    int STATUS_2 = 2;
    int STATUS_3 = 3;

}
