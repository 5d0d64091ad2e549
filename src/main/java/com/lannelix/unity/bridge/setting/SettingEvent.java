/*
 * Integer codes for setting events, carried inside a ModuleEvent once SettingModuleDelegate has
 * mapped a Unity method name to one of them. RUNTIME retention keeps the annotation readable by
 * reflection.
 */
package com.lannelix.unity.bridge.setting;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SettingEvent {

    /**
     * 操作回调 - 切换语言回调
     */
    public static final int LANGUAGE_CHANGE_CALLBACK = 1;
    /**
     * 操作回调 - 获取本地语言
     */
    public static final int GET_LOCAL_LANGUAGE = 2;

    /**
     * 操作回调 - 获取接受通知消息状态
     */
    public static final int GET_NOTIFY_MSG_STATUS = 3;

    /**
     * 操作回调 - 修改接受推送消息的状态
     */
    public static final int CHANGE_NOTIFY_MSG_STATUS = 4;

    /**
     * 操作回调 - 注销
     */
    public static final int SELF_LOGOUT_CALLBACK = 5;

    /**
     * 操作回调 - 清除缓存
     */
    public static final int CLEAN_CACHE = 6;

    /**
     * 操作回调 - 获取缓存大小
     */
    public static final int GET_CACHE_SIZE = 7;
    /**
     * 操作回调 - 获取版本消息
     */
    public static final int GET_VERSION_MSG = 8;
    /**
     * 操作回调 - 通知Apk原生界面
     */
    public static final int NOTICE_NATIVE_WEB_PAGE = 9;
    /**
     * 操作回调 - 返回上一页
     */
    public static final int SETTING_CALLBACK_BTN = 16;
    /**
     * Code posted for the getDownloadCount request. No code here may be -1, because the delegate
     * uses -1 to mean an unmatched method.
     */
    public static final int GET_DOWNLOAD_COUNT = 17;
}
