/*
 * An ImageView that clips its drawing to a rounded rectangle, rebuilt on every onDraw to match the
 * current width and height. Only the top two corners are rounded unless rivRoundAll is set, in
 * which case all four are. The radius comes from rivRadius and defaults to 5.
 */
package com.meta.common.widget.round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meta.common.R;

public class RoundImageView extends AppCompatImageView {

    private float radius = 5.0f;
    private boolean roundAll = false;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
        // getDimension returns pixels, so an attribute given in dp arrives already scaled by
        // density.
        radius = typedArray.getDimension(R.styleable.RoundImageView_rivRadius, 5.0f);
        roundAll = typedArray.getBoolean(R.styleable.RoundImageView_rivRoundAll, false);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //创建一个矩形路径
        Path path = new Path();
        //获取当前view的矩形框
        RectF rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        //添加一个圆角矩形
        if (roundAll) {
            // addRoundRect takes eight values, an x and a y radius for each corner in the order
            // top-left, top-right, bottom-right, bottom-left.
            path.addRoundRect(rect, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Path.Direction.CW);
        } else {
            // The last four values are zero, which leaves the bottom corners square.
            path.addRoundRect(rect, new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
        }
        //裁剪当前画布
        canvas.clipPath(path);
        //画布执行父类的on draw方法
        super.onDraw(canvas);
    }

    /**
     * Takes pixels and does not call invalidate; the new radius shows at the next draw pass.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }
}
