/*
 * A RecyclerView that can take touch events away from its children only while exactly one pointer
 * is down. With two or more pointers it never intercepts, so multi-touch gestures reach the
 * children.
 */
package com.meta.common.widget.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 单点触控的RecyclerView，有多个触点时不拦截
 */
public class SinglePointRecyclerView extends RecyclerView {

    public SinglePointRecyclerView(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // With one finger, the normal interception rules apply, so a drag can still become a list
        // scroll.
        if (event.getPointerCount() == 1) {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    public SinglePointRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SinglePointRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
