/*
 * Holds the method names the Initialize module matches on incoming Unity messages and uses when
 * calling Unity.
 */
package com.lannelix.unity.bridge.init;

@interface Function {
    @interface InterfaceName {
        String ON_INITIALIZE = "onInitialize";                         //初始化
        String ON_BRIDGE_READY = "onBridgeReady";                         //Unity准备好了，通知Native版本等信息
        String CONFIGURE = "configure";                         //向Unity下发配置信息
    }

}
