/*
 * Collects relative endpoint paths as compile-time constants, because the GlobalApiService
 * annotations accept only constant strings. The paths cover login, registration, verification
 * codes, token refresh, recharge, reporting, rooms and scene resources.
 */
package com.meta.common.network.api.global

/**
 * With SOURCE retention the annotation is never kept in compiled output, so the class is just a
 * namespace for its companion constants.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class GlobalApiUrls {

    companion object {

        const val downLoadCheckUrl = "v1/common/downLoadCheck"

        const val exchangeDiamondUrl = "v1/userAmount/exchangeDiamond"

        const val roomListByPlayerUrl = "v1/game/room/roomListByPlayer"

        //首充状态
        const val firstRechargeStatusUrl = "v1/firstRecharge/getFirstRechargeStatus"

        //充值礼包列表
        const val listGiftPacksUrl = "v1/firstRecharge/listGiftPacks"

        const val userReportRecordAddUrl = "v1/user-report-record/add"

        const val reportReasonListUrl = "v1/report-reason/list"

        const val sceneResUrl = "v1/scene/res"

        //OAuth2登录
        const val oAuth2LoginUrl = "v1/user/OAuth2Login"

        //邮箱登录
        const val loginByEmailOrUserNameUrl = "v1/user/loginByEmailOrUserName"

        //手机号登录
        const val loginBySmsUrl = "v1/user/loginBySms"

        //发送验证码
        const val sendSmsCodeUrl = "v1/user/sendSmsCode"

        //发送邮箱验证码
        const val sendEmailCodeUrl = "v1/user/sendEmailCode"

        //忘记密码
        const val forgetPwdUrl = "v1/user/forgetPwd"

        //刷新token
        const val refreshTokenUrl = "v1/user/refreshToken"

        const val visitorFunctionConfigUrl = "v1/common/getVisitorFunctionConfig"

        /**
         * 登录方式
         */
        const val loginWayConfigUrl = "v1/common/getLoginWayConfig"


        /**
         * Paths here have no leading slash, so Retrofit appends them to the base URL's path rather
         * than replacing it.
         */
        const val createByEmailBasicUrl = "v1/user/createByEmailBasic"

        const val createOrLoginByPhoneUrl = "v1/user/createOrLoginByPhone"

        const val checkVisitorUrl = "v1/user/checkVisitor"

        const val loginByVisitorUrl = "v1/user/loginByVisitor"

    }


}
