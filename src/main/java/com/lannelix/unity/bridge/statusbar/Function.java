/*
 * Names the single Unity call that the status bar module answers to.
 */
package com.lannelix.unity.bridge.statusbar;

@interface Function {

    @interface InterfaceName {
        /**
         * 设置游戏状态栏显示状态
         */
        String SET_STATUS_BAR_STATUS = "setStatusBarStatus";
    }
}
