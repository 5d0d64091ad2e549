/*
 * A size-dependent variant of RoundBase in which only the radius rule differs.
 */
package com.meta.core.imageload.transformation;

/**
 * Rounded corners whose radius follows the image: 7/30 of its shorter side, as RoundColorDrawable
 * rounds the placeholder; radiusDp is the cap.
 */
public class AutoRoundedCorners extends RoundBase {
    private final int cap;

    public AutoRoundedCorners(int radiusDp) {
        this(radiusDp, 0, 0);
    }

    public AutoRoundedCorners(int radiusDp, int modifyWidthDp, int modifyHeightDp) {
        super(radiusDp, 0, modifyWidthDp, modifyHeightDp, RoundedCorners.CornerType.ALL);
        // cap is the px radius RoundBase computed; a cap of 0 or less leaves the radius uncapped.
        cap = getRadius();
    }

    @Override
    int radiusFor(int width, int height) {
        // For a 300×200 px image, auto is 200×7/30 = 46.67, truncated to 46; with a 30 px cap the
        // radius is 30.
        int auto = (int) (Math.min(width, height) * 7f / 30f);
        return cap > 0 ? Math.min(cap, auto) : auto;
    }
}
