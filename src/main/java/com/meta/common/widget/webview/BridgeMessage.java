/*
 * Holds one bridge message's ids, payload, reply and handler name.
 */
package com.meta.common.widget.webview;

public class BridgeMessage {

    String callbackId = null;
    String responseId = null;
    String responseData = null;
    String data = null;
    String handlerName = null;
}
