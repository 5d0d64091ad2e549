/*
 * A fixed-radius variant of RoundBase; the constructors fill unset values with 0 and
 * CornerType.ALL.
 */
package com.meta.core.imageload.transformation;

/** Rounded corners of radiusDp (see RoundBase). */
public class RoundedCorners extends RoundBase {
    /**
     * Selects which corners stay round: each side value rounds its two corners.
     */
    public enum CornerType {ALL, TOP, BOTTOM, LEFT, RIGHT}

    public RoundedCorners(int radiusDp) {
        this(radiusDp, 0, 0, 0, CornerType.ALL);
    }

    public RoundedCorners(int radiusDp, int modifyWidthDp, int modifyHeightDp) {
        this(radiusDp, 0, modifyWidthDp, modifyHeightDp, CornerType.ALL);
    }

    public RoundedCorners(int radiusDp, int marginDp, CornerType cornerType) {
        this(radiusDp, marginDp, 0, 0, cornerType);
    }

    public RoundedCorners(int radiusDp, int marginDp, int modifyWidthDp, int modifyHeightDp, CornerType cornerType) {
        super(radiusDp, marginDp, modifyWidthDp, modifyHeightDp, cornerType);
    }

    @Override
    int radiusFor(int width, int height) {
        // Uses the same radius for every image size.
        return getRadius();
    }
}
