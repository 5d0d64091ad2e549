/*
 * Integer action codes 0 and 1, grouped under actionType.
 */
package com.meta.common.constants;

public @interface NotifyInfoConstants {

    public @interface actionType{
        int ACTION_ZERO = 0;//关闭当前直播间
        int ACTION_ONE = 1;//关闭当前直播间和返回Home页面
    }

}
