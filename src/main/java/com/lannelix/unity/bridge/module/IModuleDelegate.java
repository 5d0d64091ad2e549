/*
 * Contract for a named bridge module that sends messages to Unity and handles messages received
 * from Unity, keyed by interface name.
 */
package com.lannelix.unity.bridge.module;

import com.alibaba.fastjson.JSONObject;

public interface IModuleDelegate {

    // 发送消息至unity
    void doCallUnityMessage(String interfaceName, JSONObject jsonObj);

    // 接收一个来自unity的消息
    void onReceiverUnityMessage(String interfaceName, JSONObject jsonObj);

    // 获取Module 名称
    String getModuleName();

}
