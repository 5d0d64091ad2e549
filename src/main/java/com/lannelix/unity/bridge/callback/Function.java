/*
 * Package-private holder of interface names. onReceiverUnityMessage compares incoming names to
 * three of them; notifyAppCallback sends "onAppCallback" to Unity.
 */
package com.lannelix.unity.bridge.callback;

@interface Function {

    @interface InterfaceName {
        public static final String onAppCallbackName = "onAppCallback";
        public static final String onUnityCallbackAtOnceName = "onUnityCallbackAtOnce";
        public static final String onUnityCallbackName = "onUnityCallback";
        public static final String onUnityPageModuleCloseName = "onUnityPageModuleClose";
    }
}
