/*
 * Touch handler for a TextView that maps a down or up touch to a character offset, finds a
 * ClickableSpan there and fires it on up; other actions, a missing layout or a miss return false
 * so the widget handles them. One shared instance is created lazily.
 */
package com.meta.common.comment;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Link movement that only handles taps on clickable spans (@-mentions, topics): a tap elsewhere
 * passes through, so the text view's own click still works and nothing scrolls.
 */
public class LinkMovementClickMethod extends LinkMovementMethod {
    private static LinkMovementClickMethod instance;

    public static LinkMovementClickMethod getInstance() {
        if (instance == null) instance = new LinkMovementClickMethod();
        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false;
        // Converts view coordinates to layout coordinates by subtracting padding and adding
        // scroll, so a tap at x=50 with 10px left padding and no scroll maps to x=40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        Layout layout = widget.getLayout();
        if (layout == null) return false;
        int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] spans = buffer.getSpans(off, off, ClickableSpan.class);
        if (spans.length == 0) return false;
        // Only the first span at the offset is clicked, and only on UP; a DOWN over a span is
        // consumed without firing.
        if (action == MotionEvent.ACTION_UP) spans[0].onClick(widget);
        return true;
    }
}
