/*
 * Callbacks the login SDK wrappers use to report a token, a cancel or a coded failure.
 */
package com.meta.components.login.listener;

import com.meta.components.apusic.entity.AuthEntity;

public interface OnLoginResultListener {
    void OnLoginSuccess(AuthEntity entity);
    void OnLoginCancel(int errorCode,String msg);
    void OnLoginFail(int errorCode,String msg);
}
