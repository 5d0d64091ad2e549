package com.meta.components.apusic.inter;

import android.app.Activity;

/**
 * 登录接口
 */

public interface ILogin {

    /**
     * 登录
     * @param loginType
     * @param activity
     * @param onLoginResultListener
     */
    void login(int loginType, Activity activity, OnLoginResultListener onLoginResultListener);

    /**
     * 退出登录
     * @param loginType
     */
    void logOut(int loginType);
}
