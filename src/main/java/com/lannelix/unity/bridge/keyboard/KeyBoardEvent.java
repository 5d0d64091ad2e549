/*
 * Integer codes set on each ModuleEvent that KeyBoardModuleDelegate posts, where codes 1 to 4 each
 * match one message kind from Unity.
 */
package com.lannelix.unity.bridge.keyboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 接口：键盘展开、键盘收起
 */

@Retention(RetentionPolicy.RUNTIME)
public @interface KeyBoardEvent {

    int EVENT_EXPAND = 1;               //键盘展开
    int EVENT_HIDE = 2;                 //键盘收起
    int EVENT_GET_SELECTION = 3;        //获取选择位置
    int EVENT_SET_SELECTION = 4;        //设置选择位置
    int EVENT_RESERVED = 5;             //保留

}
