/*
 * Callback for sign-in status pushes; NativeSignInProxy calls onPushSigStatusInfo with each pushed
 * reward data bean.
 */
package com.lannelix.unity.bridge.signIn;

import com.meta.common.entity.sign.SignRewardDataBean;

public interface NativeSignInProxyListener {

    void onSignResult(int sign_id, int sign_index);

    void onPushSigStatusInfo(SignRewardDataBean signRewardBean);

}
