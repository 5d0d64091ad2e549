/*
 * Handler names the login delegate sends to Unity for login and logout.
 */
package com.lannelix.unity.bridge.user.login;

@interface Function {

    @interface InterfaceName {

        String DO_LOGIN = "doLogin";

        String DO_LOGOUT = "doLogout";

        String SET_LANGUAGE_CONFIG = "setLanguageConfig";
    }
}
