/*
 * String keys, held as annotation constants, for scene status, inner scene status and scene widget
 * values.
 */
package com.lannelix.unity.bridge.scene.event;

public @interface KeysEvent {
    String SCENE_STATUS_KEY = "scene_status";
    String INNER_SCENE_STATUS_KEY = "inner_scene_status";
    String SCENE_WIDGET_KEY = "scene_widget";
}
