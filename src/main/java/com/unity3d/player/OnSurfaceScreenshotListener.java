/*
 * Callback pair for BaseUnityPlayer.screenshot: the filled Bitmap on success, or a bare error
 * signal.
 */
package com.unity3d.player;

import android.graphics.Bitmap;

public interface OnSurfaceScreenshotListener {
    void onSuccessCallback(Bitmap bitmap);
    void onErrorCallback();
}
