/*
 * String constants for the notify module: the interface names exchanged with Unity and the JSON
 * keys used in notify payloads. The nested annotation types only serve to hold these constants.
 */
package com.lannelix.unity.bridge.notify;

public @interface Function {

    @interface InterfaceName{
        String
                DO_TAKE_NOTIFY_INFO = "doTakeNotifyInfo",  /** U-N 同步通知信息 */
                ON_RESPONSE_NOTIFY_INFO = "onResponseNotifyInfo",
                OPEN_NATIVE_NOTIFY_SETTING = "openNativeNotifySetting",
                GET_NATIVE_NOTIFY_STATUS = "getNativeNotifyStatus",
                ON_NATIVE_NOTIFY_STATUS_RESP = "onNativeNotifyStatusResp",
                SET_IN_CONVERSATION_PAGE = "setInConversationPage";
    }

    @interface Key{
        String
                EXT_JSON_INFO = "extJsonInfo",               /** key:拓展Json数据 */
                ACTION_TYPE = "actionType",                  /** key:行为类型 */
                TARGET_ID = "targetId";
    }
}
