/*
 * Integer codes for each login channel. LoginManager.login handles 3 to 7 and 12, with 6
 * (LOGIN_TALK) going to KaKao, and every other code fails.
 */
package com.meta.components.apusic.constants;

/**
 * 登录类型
 */
public @interface LoginType {

    //内网私有登录
    int LOGIN_USER_EMAIL = 1;  //邮箱登录
    int LOGIN_USER_PHONE = 2; //手机绑定登录

    //外网平台登录
    int LOGIN_FACEBOOK = 3;
    int LOGIN_GOOGLE = 4;
    int LOGIN_LINE = 5;
    int LOGIN_TALK = 6;

    int LOGIN_TIKTOK = 7;
    int LOGIN_TWITTER = 8;

    int LOGIN_WECHAT = 9;
    int LOGIN_SINA_WEIBO = 10;   //新浪微博
    int LOGIN_QQ = 11;   //QQ
    int LOGIN_SNAPCHAT = 12; //Snapchat

    /**
     * Sits far above the channel codes 1 to 12, and LoginManager has no branch for it, so login
     * reports it through onLoginFail with -100.
     */
    int LOGIN_MORE_PLATFORM = 1001;      //更多平台

}
