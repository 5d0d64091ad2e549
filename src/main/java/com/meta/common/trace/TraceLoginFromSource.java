/*
 * Pairs integer login-source codes 1 to 5 with Chinese descriptions, matched by name suffix.
 */
package com.meta.common.trace;

/**
 * 登录来源常量
 */
public @interface TraceLoginFromSource {

    /**
     * 来源类型
     */
    int loginFromCode1 = 1;
    /**
     * Code 2 pairs with loginSourceLabel2; codes stay contiguous.
     */
    int loginFromCode2 = 2;
    int loginFromCode3 = 3;
    int loginFromCode4 = 4;
    int loginFromCode5 = 5;

    /**
     * 来源描述
     */
    String loginSourceLabel1 = "启动APP";
    /**
     * Description for code 2.
     */
    String loginSourceLabel2 = "退出帐号登录";
    String loginSourceLabel3 = "TOKEN失效";
    String loginSourceLabel4 = "密码（设置新密码，修改密码，忘记密码）";
    String loginSourceLabel5 = "强制退出（在其他设备登录,登录被强制退出）";
}
