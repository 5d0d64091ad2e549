/*
 * Scene type numbers; source retention means the annotation is dropped at compile time. Types 3
 * and 101 get extra handling in SceneModuleDelegate.
 */
package com.lannelix.unity.bridge.scene;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface SceneType {

    int SCENE_TYPE_6 = 6;
    int SCENE_TYPE_7 = 7;
    int SCENE_TYPE_8 = 8;
    int SCENE_TYPE_9 = 9;
    int SCENE_TYPE_101 = 101;
    int SCENE_TYPE_1 = 1;
    int SCENE_TYPE_2 = 2;
    int SCENE_TYPE_3 = 3;
    int SCENE_TYPE_4 = 4;
    int SCENE_TYPE_5 = 5;
}
