/*
 * LiveEventBus event carrying a mutable integer orientation, which starts at 0 until set.
 */
package com.lannelix.unity.framework;

import com.jeremyliao.liveeventbus.core.LiveEvent;

public class OrientationEvent implements LiveEvent {
    private int orientation;

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
