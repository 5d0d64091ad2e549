/*
 * Names of the two Unity calls the tracking module accepts: tracking events and diagnostic logs.
 */
package com.lannelix.unity.bridge.track;

@interface Function {

    @interface InterfaceName {
        /**
         * 接受游戏埋点事件
         */
        String ON_TRACK_EVENT = "onTrackEvent";
        /**
         * 接受游戏诊断日志
         */
        String ON_DIAG_LOG = "onDiagLog";
    }
}
