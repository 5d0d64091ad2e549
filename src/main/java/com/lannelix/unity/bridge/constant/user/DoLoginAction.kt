/*
 * Holds the integer action codes for login-related work triggered from the Unity side: none, login
 * and logout.
 */
package com.lannelix.unity.bridge.constant.user

/**
 * 需要登录的操作类型
 *
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
annotation class DoLoginAction { 
    companion object {
        const val ACTION_NONE = 0;

        /**
         * 从Unity端进行login
         */
        const val ACTION_LOGIN = 1;

        /**
         * 从Unity端进行logout
         */
        const val ACTION_LOGOUT = 2;
    }
}
