/*
 * Receives a yes-or-no answer on whether a bridge method exists.
 */
package com.meta.common.widget.webview;

public interface BridgeMethodExistCallback {
    void onResult(boolean result);
}
