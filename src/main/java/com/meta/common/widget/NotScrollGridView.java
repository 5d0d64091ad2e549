/*
 * A GridView that ignores drag gestures, so it cannot be scrolled by touch while taps still reach
 * its items.
 */
package com.meta.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class NotScrollGridView extends GridView {

	public NotScrollGridView(Context context) {
		super(context);
	}

	public NotScrollGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NotScrollGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	//设置不滚动
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		// Only ACTION_MOVE is consumed here and not forwarded. Down and up events still reach the
		// grid, so item clicks keep working.
		if(event.getAction()==MotionEvent.ACTION_MOVE){
			return true;//禁止Gridview进行滑动
		}
		return super.dispatchTouchEvent(event);
	}

}
