/*
 * Names the parts of a call from JavaScript to native code: Key lists the message field names,
 * Method the method-name strings, and PushType two integer push kinds. The module group is empty.
 */
package com.meta.common.constants;

/**
 * <pre>
 *     Description:js调用nativ方法参数
 * </pre>
 */
public @interface JsCallNativeConstants {

    public @interface Key{
        String METHOD = "method";
        String DATA = "data";
        String MODULE = "module";
        String TYPE = "type";
    }

    public @interface PushType{
        int PUSH_TYPE_ONE = 1;
        int PUSH_TYPE_TWO = 2;
    }

    public @interface Method{
        String STAT_EVENT = "statEvent";
        String PUSH = "push";
        String GET_UID = "getUid";
        String GET_LOG_INFO = "getLogInfo";
        String SET_TITLE = "setTitle";
    }

    public @interface module{
    }
}
