/*
 * Declares two int constants, 1 and 2, under an annotation type.
 */
package com.lannelix.unity.bridge.scene;

public @interface InnerSwitchScene {
    int INNER_SCENE_1 = 1 ;
    int INNER_SCENE_2 = 2 ;
}
