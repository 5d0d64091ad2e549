/*
 * A RecyclerView that pauses image loading while the list moves and leaves mostly horizontal drags
 * to its children. A scroll listener added at construction resumes the image loader when scrolling
 * becomes idle and pauses it in every other state. It does nothing when scrollPauseRequest is
 * false or the hosting Activity is finishing. Interception adds up absolute horizontal and
 * vertical movement from ACTION_DOWN onward and declines once the horizontal total is larger.
 * setFromChildFragment can also consume move events through a touch listener.
 */
package com.meta.common.widget.recyclerview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.core.imageload.ImageLoaderNew;

/**
 * @Description 垂直布局的RecyclerView
 */
public class VerticalRecyclerView extends RecyclerView {

    private float lastX;
    private float lastY;
    /**
     * Sums of absolute deltas from each move since the last ACTION_DOWN, so back-and-forth motion
     * still adds to the total.
     */
    private float totalDx;
    private float totalDy;
    /**
     * Read inside the touch listener on each event, so setting it to false later stops move
     * consumption without removing the listener.
     */
    private boolean fromChildFragment = false;
    private boolean scrollPauseRequest = true; // 列表滚动是否需要暂停图片加载，默认需要,不想暂停可重置为false

    public VerticalRecyclerView(Context context) {
        this(context, null);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerScrollListener(context);
    }

    private void registerScrollListener(final Context context) {
        addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // A finishing Activity skips the loader call; a context that is not an Activity
                // goes straight on.
                if (context != null && context instanceof Activity) {
                    Activity activity = (Activity) context;
                    if (activity.isFinishing()) {
                        return;
                    }
                }
                if (!isScrollPauseRequest()) {
                    return;
                }
                // Both dragging and settling pause loading; only the idle state resumes it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ImageLoaderNew.with(context).resume();
                } else {
                    ImageLoaderNew.with(context).pause();
                }
            }
        });
    }

    public boolean isScrollPauseRequest() {
        return scrollPauseRequest;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //横轴和竖轴总滑动距离
                totalDy = 0;
                totalDx = 0;
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = e.getX();
                float currentY = e.getY();
                //累加横轴和竖轴的前后滑动距离
                totalDx += Math.abs(currentX - lastX);
                totalDy += Math.abs(currentY - lastY);
                //记录最后一次移动到的位置 坐标(x,y)
                lastX = currentX;
                lastY = currentY;
                //拦截的标志  横轴大于竖轴
                if (totalDx > totalDy) {
                    return false;//将事件传递给子View进行处理
                }
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    public void setFromChildFragment(boolean fromChildFragment) {
        this.fromChildFragment = fromChildFragment;
        if (fromChildFragment) {
            setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true for ACTION_MOVE stops the RecyclerView's own onTouchEvent
                    // from seeing moves, so the list cannot be dragged while the flag is on.
                    return VerticalRecyclerView.this.fromChildFragment && event.getAction() == MotionEvent.ACTION_MOVE;
                }
            });
        }
    }

    /**
     * 设置正在滚动时是否回调，一些重型任务，比如图片加载，是否需要暂停
     */
    public void setScrollPauseRequest(boolean request) {
        scrollPauseRequest = request;
    }
}
