/*
 * Immutable pair of flags fixed by a constructor: whether to hide an image and whether that hiding
 * is forced. The one-argument constructor leaves the forced flag false.
 */
package com.meta.common.constants;

public class UnityScreenshotConfig {
    /**
     * Key string hideImg; no code in this class reads it.
     */
    public static final String KEY_HIDE_IMG = "hideImg";

    private boolean hideImage;
    private boolean hideImageForced;

    public UnityScreenshotConfig(boolean enable) {
        hideImage = enable;
        hideImageForced = false;
    }

    public UnityScreenshotConfig(boolean enable, boolean enableForced) {
        hideImage = enable;
        hideImageForced = enableForced;
    }

    public boolean isHideImageForced() {
        return hideImageForced;
    }

    public boolean isHideImage() {
        return hideImage;
    }
}
