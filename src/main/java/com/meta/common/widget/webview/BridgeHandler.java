/*
 * Native action run with page data, replying through the callback.
 */
package com.meta.common.widget.webview;

public interface BridgeHandler {

    void handler(String data, BridgeResponseCallback bridgeResponseCallback);
}
