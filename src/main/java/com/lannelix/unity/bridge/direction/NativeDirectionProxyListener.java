/*
 * Callback receiving a device direction, 0 for portrait, 1 for landscape.
 */
package com.lannelix.unity.bridge.direction;

public interface NativeDirectionProxyListener {
    @interface Direction {
        int PORTRAIT = 0;
        int LANDSCAPE = 1;
    }

    void onDeviceDirectionChange(@Direction int direction);
}
