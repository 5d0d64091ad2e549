/*
 * Receives a sign-in outcome from NativeSignInProxy: success with the cycle and total days, or
 * failure.
 */
package com.lannelix.unity.bridge.signIn;

public interface SignInResultListener {

    void onSignResultSuccess(int cycleDay,int totalSignDay);

    void onSignResultFail();

}
