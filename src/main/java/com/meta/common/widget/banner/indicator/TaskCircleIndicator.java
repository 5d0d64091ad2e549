/*
 * Draws a banner page indicator as a horizontal row of equal dots, with a different colour for the
 * current page, and draws nothing when there is at most one page. onMeasure sets the radii and
 * vertical centre and sizes the view; onDraw then places each dot two diameters after the previous
 * one, reading the count and current position from the BaseIndicator config.
 */
package com.meta.common.widget.banner.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;
import com.meta.common.R;
import com.meta.core.utils.ResUtils;
import com.youth.banner.indicator.BaseIndicator;

public class TaskCircleIndicator extends BaseIndicator {

    //默认点的大小
    private int dotDiameter = SizeUtils.dp2px(5);
    //未选中的半径
    private int normalRadius = dotDiameter / 2;
    //选中的半径
    private int selectedRadius = dotDiameter / 2;
    //圆心纵坐标
    private int centerY ;

    public TaskCircleIndicator(@NonNull Context context) {
        this(context, null);
    }

    public TaskCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaskCircleIndicator(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        //个数不超过1，不绘制
        int indicatorSize = config.getIndicatorSize();
        // With one dot or none nothing is drawn; onMeasure skips sizing in the same case, keeping
        // the base class measurement.
        if (indicatorSize <= 1) {
            return;
        }
        //初始x坐标
        float centerX = 0f;
        for (int i = 0; i < indicatorSize; i++) {
            //设置颜色
            mPaint.setColor(ResUtils.getColor(config.getCurrentPosition() == i ? R.color.color_969998 : R.color.color_task_btn_bg_finished));
            config.getCurrentPosition();
            //半径
            int radius = (config.getCurrentPosition() == i) ? selectedRadius : normalRadius;
            //绘制圆
            canvas.drawCircle(centerX + radius, centerY, radius, mPaint);
            // Each step is one diameter for the dot plus one for the gap; with a 10px diameter the
            // dots start at x 0, 20 and 40.
            centerX += (dotDiameter + dotDiameter);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //个数不超过1，不测量
        int indicatorSize = config.getIndicatorSize();
        if (indicatorSize <= 1) {
            return;
        }
        //赋值新的半径
        normalRadius = selectedRadius = dotDiameter / 2;
        //圆心纵坐标取较大的半径
        centerY = Math.max(selectedRadius, normalRadius);
        //总宽度为：每个点的直径相加 + 每个点之间的间距
        //每个点之间的间距为一个直径，共 size - 1 个间距
        int width = (indicatorSize - 1) * dotDiameter + dotDiameter + (indicatorSize - 1) * dotDiameter;
        //高度为最大的点的直径
        int height = Math.max(dotDiameter, dotDiameter);
        //设置测量的尺寸
        setMeasuredDimension(width, height);
    }
}
