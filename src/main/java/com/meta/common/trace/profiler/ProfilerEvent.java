/*
 * Lists the named timing events used with ProfilerTraceHelper; each constant pairs a section key
 * with a readable label.
 */
package com.meta.common.trace.profiler;

/**
 * Description: 自定义事件
 */
public enum ProfilerEvent {

    ////// App启动相关 //////

    APP_STARTUP("AppStartup", "App启动"),

    UNITY_INIT("UnityInit", "Unity初始化"),

    UNITY_LOGIN("UnityLogin", "Unity登录"),

    APP_STARTUP_HOME("AppStartupHome", "App启动到首页界面"),

    APP_MOCK_UNITY_LOAD("AppMockUnityLoad", "App模拟Unity首页形象加载"),

    UNITY_LOAD("UnityLoad", "Unity首页形象加载"),

    UNKNOWN("UNKNOWN", "未知"),
    ;

    /**
     * Section key that ProfilerTraceHelper uses to look up the start time.
     */
    private String event;
    /**
     * Label that replaces the key in the event log lines.
     */
    private String msg;

    ProfilerEvent(String event, String msg) {
        this.event = event;
        this.msg = msg;
    }

    public String getEvent() {
        return event;
    }

    public String getMessage() {
        return msg;
    }
}
