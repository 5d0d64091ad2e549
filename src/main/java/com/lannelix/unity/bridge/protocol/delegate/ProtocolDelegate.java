/*
 * Receiver of serialized messages headed for the Unity side.
 */
package com.lannelix.unity.bridge.protocol.delegate;

public interface ProtocolDelegate {

    void callUnityHandler(final String message);

}
