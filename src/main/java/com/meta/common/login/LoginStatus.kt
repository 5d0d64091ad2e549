package com.meta.common.login

/**
 * Login states: 1 logged in, 2 logged out, 3 logging in.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class LoginStatus {
    companion object {
        /**
         * not log in
         */
        const val LOGGED_OUT = 2

        /**
         * logged in
         */
        const val LOGGED_IN = 1

        /**
         * logging in
         */
        const val LOGGING_IN = 3
    }
}
