package com.meta.components.apusic.inter;

import com.meta.components.apusic.entity.AuthEntity;

import java.util.HashMap;

/**
 * 登录回调
 */

public interface OnLoginResultListener {
    /**
     * 成功 ，括返回相关的数据
     * @param loginType  登录方式
     * @param authEntity 授权实体
     * @param userInfoMap
     *
     */
    void onLoginSuccess(int loginType, AuthEntity authEntity, HashMap<String, Object> userInfoMap);

    /**
     * 失败
     */
    void onLoginFail(int loginType, int errorCode, String errorMessage);

    /**
     * 取消登录
     * @param loginType
     */
    void onLoginCancel(int loginType, int errorCode, String errorMessage);

    /**
     * 暂不支持的方式 回调
     */
    void onUnsupportLogin(int loginType);

    /**
     * 未安装对应应用
     * @param loginType
     */
    void onLoginNoInstall(int loginType);


}
