/*
 * Message codes the framework's handler switches on, split into bridge and init groups.
 */
package com.lannelix.unity.framework;

public @interface FrameworkMsg {

    int bridgeCallbackMsg = 10001;
    int bridgeResultMsg = 10002;

    int initCallbackMsg = 11001;
    int initCompleteMsg = 11002;
    int initTimeoutMsg = 11003;
}
