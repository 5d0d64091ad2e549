/*
 * A TextView link movement method that swallows drag moves unless the shared linkTouchEnabled flag
 * is on, leaving taps to normal link handling.
 */
package com.meta.common.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 拦截滑动事件的 LinkMovementMethod，除非开启 linkTouchEnabled
 */
public class OverLinkMovementMethod extends LinkMovementMethod {

    private static OverLinkMovementMethod instance;

    private static Object noCopySpanToken = new NoCopySpan.Concrete();

    /**
     * The flag is static, so changing it affects every TextView using this method at once.
     */
    public static boolean linkTouchEnabled = false;

    /**
     * Creates one shared instance on the first call and returns that same instance afterward.
     */
    public static MovementMethod getInstance() {
        if (instance == null)
            instance = new OverLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // A consumed move never reaches LinkMovementMethod, so the text does not scroll with the
        // finger.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (!linkTouchEnabled)
                return true;
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
