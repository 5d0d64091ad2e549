/*
 * Holds relative endpoint paths as compile-time string constants in a companion object. They cover
 * phone, email, username, third-party and OAuth2 login, registration, password reset, and a few
 * user and common configuration lookups. Several paths repeat values also kept in GlobalApiUrls.
 */
package com.meta.common.network.api.fast_register

/**
 * SOURCE retention drops the annotation after compiling, so the class only acts as a namespace,
 * and each const value is inlined wherever it is used.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class FastLoginApiUrls {

    companion object {
        //发送验证码
        const val sendSmsCodeUrl = "v1/user/sendSmsCode"

        //手机号登录
        const val loginBySmsUrl = "v1/user/loginBySms"

        //邮箱登录
        const val loginByEmailOrUserNameUrl = "v1/user/loginByEmailOrUserName"

        //手机号注册
        const val createUserByPhoneUrl = "v1/user/createUserByPhone"

        //发送邮箱验证码
        const val sendEmailCodeUrl = "v1/user/sendEmailCode"

        //邮箱注册
        const val createUserByEmailUrl = "v1/user/createUserByEmail"

        const val fullUserInfoUrl = "v1/user/fullUserInfo"

        const val playUserInfoDetailUrl = "v1/player/getPlayUserInfoDetail"

        //忘记密码
        const val forgetPwdUrl = "v1/user/forgetPwd"

        const val loginByGoogleIdtokenUrl = "v1/user/loginByGoogleIdtoken"

        const val loginByFaceBookAccesstokenUrl = "v1/user/loginByFaceBookAccesstoken"

        const val oAuth2LoginUrl = "v1/user/OAuth2Login"

        const val roomInviteRecordInfoUrl = "v1/room-invite-record/info"

        const val userCardUrl = "v1/user-relation/getUserCard"

        const val abTestUrl = "v1/common/abTest"

        const val commonEnumConfigsUrl = "v1/common/getCommonEnumConfigs"

        const val visitorFunctionConfigUrl = "v1/common/getVisitorFunctionConfig"
    }

}
