/*
 * Message names: one received from Unity, one sent to it.
 */
package com.lannelix.unity.bridge.direction;

@interface Function {
    @interface InterfaceName {
        String CHANGE_DEVICE_DIRECTION = "changeDeviceDirection";

        String REQUEST_DEVICE_DIRECTION = "requestUnityDeviceDirection";
    }
}
