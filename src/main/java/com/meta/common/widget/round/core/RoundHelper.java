package com.meta.common.widget.round.core;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/** Clips a view to rounded corners and draws its stroke; the Round* views delegate to it. */
public interface RoundHelper extends RoundMethodInterface {
    void init(Context context, AttributeSet attrs, View view);

    void onSizeChanged(int width, int height);

    void preDraw(Canvas canvas);

    void drawPath(Canvas canvas, int[] drawableState);

    int getShadowColor();
}
