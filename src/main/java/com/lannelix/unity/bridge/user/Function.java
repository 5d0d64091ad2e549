/*
 * Constants for the user bridge. Event holds integer ids that select which @BridgeSubscribe
 * handler of NativeUserManagerProxy runs. InterfaceName holds the handler names passed as plain
 * strings to UnityProtocolDelegate.doCallUnityHandler together with a module name. Since handlers
 * are matched by these values, two ids in Event must not share a number, and renaming a string
 * changes what the other side receives.
 */
package com.lannelix.unity.bridge.user;

public @interface Function {

    /**
     * Ids 1, 2, 4, 5, 6 and 7 each route to one handler method in NativeUserManagerProxy.
     */
    @interface Event {

        int EVENT_FORBID_INFO = 1;

        int EVENT_USER_INFO = 2;

        int EVENT_TOKEN = 3;

        /**
         * Its payload carries a type field: 0 for app login, 1 for login with the visitor flag
         * set, 2 for token expiry, as dispatched by onLoginRequest.
         */
        int EVENT_LOGIN = 4;

        /**
         * 验证码请求
         */
        int EVENT_CODE = 5;

        int EVENT_VERIFY = 6;

        /**
         * 邮箱验证
         */
        int EVENT_EMAIL = 7;

    }


    /**
     * ON_APP_LOGIN is what handleAppLogin sends back after an email login attempt, on both success
     * and failure, under UserModuleDelegate's module name.
     */
    @interface InterfaceName {

        String GLOBAL_RESPONSE_HANDLER = "globalResponseHandler";

        /**
         * Unity 退出登录
         */
        String ON_UNITY_LOGOUT = "onUnityLogout";

        String ON_COIN = "onCoin";

        String ON_AVATAR_EDIT_SUCCESS = "onAvatarEditSuccess";

        String ON_USER_FORBID = "onUserForbid";

        String ON_LOGIN_SUPPORT_TYPE = "onLoginSupportType";

        /**
         * Unity 执行登录
         */
        String DO_APP_LOGIN = "doAppLogin";

        /**
         * ___登录验证服务器, 解析Token, 返回用户信息之后, 调用
         */
        String ON_APP_LOGIN = "onAppLogin";

        /**
         * Unity 请求验证码
         */
        String SEND_VERIFICATION_CODE = "sendVerificationCode";

        /**
         * ___登录验证服务器, 请求验证码结果
         */
        String ON_VERIFICATION_CODE_RESPONSE = "onVerificationCodeResponse";

        /**
         * Unity 请求绑定账号
         */
        String DO_BIND_ACCOUNT = "doBindAccount";

        /**
         * ___登录验证服务器, 请求绑定账号返回
         */
        String ON_BIND_ACCOUNT_RESPONSE = "onBindAccountResponse";

        /**
         * ___Token失效
         */
        String ON_TOKEN_EXPIRE = "onTokenExpire";


        /**
         * Unity 请求重置密码
         */
        String DO_RESET_PASSWORD = "doResetPassword";

        /**
         * ___重置密码结果
         */
        String ON_RESET_PASSWORD_RESPONSE = "onResetPasswordResponse";

        /**
         * Unity 请求检测游客状态
         */
        String DO_CHECK_VISITOR_STATUS = "doCheckVisitorStatus";

        /**
         * ___检测游客状态结果
         */
        String ON_CHECK_VISITOR_STATUS_RESP = "onCheckVisitorStatusResp";

        /**
         * Unity刷新用户信息
         */
        String DO_REFRESH_USER_INFO = "doRefreshUserInfo";

        /*重新加载用户信息*/
        String RELOAD_USER_INFO = "reloadUserInfo";
    }

}
