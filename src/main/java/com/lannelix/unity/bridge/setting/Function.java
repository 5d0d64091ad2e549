/*
 * Names the string methods exchanged with Unity by the Setting module, held as constants in a
 * nested annotation. SettingModuleDelegate matches incoming method names against some of these and
 * turns each match into a SettingEvent code. The other names, such as the On...Resp ones and
 * responseDownloadCount, are not matched there. The nested Event annotation declares no members.
 */
package com.lannelix.unity.bridge.setting;

public @interface Function {
    /**
     * These values are wire names and must match Unity exactly, including case, because the
     * delegate compares them with String.equals.
     */
    public @interface InterfaceName {
        public static final String ON_NOTIFY_MSG_STATUS_RESP = "OnNotifyMsgStatusResp";
        public static final String GET_NOTIFY_MSG_STATUS = "getNotifyMsgStatus";
        public static final String CHANGE_NOTIFY_MSG_STATUS = "changeNotifyMsgStatus";
        public static final String GET_LOCAL_LANGUAGE = "getLocalLanguage";
        public static final String ON_GET_LOCAL_LANGUAGE_RESP = "OnGetLocalLanguageResp";
        public static final String ON_CHANGE_LANGUAGE_CALLBACK = "onChangeLanguageCallback";
        public static final String GET_CACHE_SIZE = "getCacheSize";
        public static final String ON_CACHE_SIZE_RESP = "OnCacheSizeResp";
        public static final String CLEAN_CACHE = "cleanCache";
        public static final String GET_VERSION_MSG = "getVersionMsg";
        public static final String ON_VERSION_RESP = "OnVersionResp";
        public static final String ON_SELF_LOGOUT_CALLBACK = "onSelfLogoutCallback";
        public static final String DO_NAVIGATE_SETTING_PAGE = "doNavigateSettingPage";
        public static final String ON_SETTING_CALLBACK_BTN = "onSettingCallBackBtn";
        public static final String ON_NOTICE_APP_NATIVE_WEB_PAGE = "onNoticeAppNativeWebPage";
        public static final String GET_DOWNLOAD_COUNT = "getDownloadCount";
        public static final String RESPONSE_DOWNLOAD_COUNT = "responseDownloadCount";

    }

    public @interface Event {

    }
}
