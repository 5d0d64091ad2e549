/*
 * Receives the string reply that a bridge handler sends back.
 */
package com.meta.common.widget.webview;

public interface BridgeResponseCallback {

    void onResult(String data);
}
