/*
 * Extends AppCompatTextView with an attribute-driven rounded background (a plain shape, a
 * per-state list, or a gradient), optional outlined text, sized compound drawables with their own
 * per-side padding, and divider lines along the top or bottom edge. The constructor reads every
 * dt_ attribute into fields, then applies the compound drawables and builds the background. The
 * public setters change those same fields and rebuild the background or reapply the drawables.
 * setCompoundDrawablePadding, setCompoundDrawablesWithIntrinsicBounds and the four
 * getCompoundPadding overrides share the size and padding fields. The drawing hooks draw the
 * outline copy first, then the normal text, then the lines.
 */
package com.meta.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.meta.common.R;
import com.meta.common.utils.FontUtil;
import com.meta.core.utils.language.LanguageUtil;

public class DrawableTextView extends AppCompatTextView {

    /**
     * Values for lineLocation; drawLines draws only the top line for 1 and only the bottom line
     * for 2, and both lines for any other value, including 3 and the unset -1.
     */
    public final static int LINE_LOCATION_TOP = 0x01;
    public final static int LINE_LOCATION_BOTTOM = 0x02;
    public final static int LINE_LOCATION_BOTH = 0x03;

    /**
     * Any value other than 0, 1 or 2, including this -1 default, makes both background builders do
     * nothing, so the view keeps whatever background it already had.
     */
    private int drawableType = -1;// drawableType 0 : 正常shape drawableType 1 : stateList drawableType 2: gradientDrawable
    /**
     * When positive, this rounds all four corners and the per-corner radii below are ignored.
     */
    private float radius = 0;
    private float leftTopRadius = 0;
    private float leftBottomRadius = 0;
    private float rightTopRadius = 0;
    private float rightBottomRadius = 0;
    private int strikeColor = -1;
    private int strikeWidth = 0;
    private int soildColor = -1;

    /**
     * Marks a colour or state attribute that was not given.
     */
    private final int defaultUnset = -1;
    private final int defaultZero = 0;

    /**
     * A state attribute equal to 1 matches the positive Android state. Any other given value, such
     * as 0, matches its negation.
     */
    private final int defaultOne = 1;

    //enabled state
    private int enableState = -1;
    private int enableStrikeColor = -1;
    private int enableStrikeWidth = 0;
    private int enableSoildColor = -1;
    //selcted state
    private int selectState = -1;
    private int selectStrikeColor = -1;
    private int selectStrikeWidth = 0;
    private int selectSoildColor = -1;
    //checked state
    private int checkState = -1;
    private int checkStrikeColor = -1;
    private int checkStrikeWidth = 0;
    private int checkSoildColor = -1;
    //press state
    private int pressState = -1;
    private int pressStrikeColor = -1;
    private int pressStrikeWidth = 0;
    private int pressSoildColor = -1;

    //gradient
    private int startColor = -1;
    /**
     * A gradient is used only when start and end both differ from -1, and centre is optional.
     * Opaque white has the int value -1, so a white start or end counts as unset.
     */
    private int centerColor = -1;
    private int endColor = -1;
    /**
     * In degrees. getGradientOrientation maps only multiples of 45 from 0 to 315, and any other
     * value gives left-to-right.
     */
    private int angle = 0;

    //text strike
    private TextView strikeTextView = null;
    /**
     * When true, strikeTextView is a detached TextView built from the same attributes. It is
     * measured, laid out and drawn beneath this view's text with a stroked paint, which outlines
     * the glyphs in textStrikeColor at textStrikeWidth pixels.
     */
    private boolean hasTextStrike;
    private int textStrikeWidth;
    private int textStrikeColor;
    private boolean hasSpecialFont;

    //drawables
    private Drawable leftDrawable;
    private Drawable topDrawable;
    private Drawable rightDrawable;
    private Drawable bottomDrawable;
    /**
     * Drawable sizes in pixels. Zero or less makes getDrawableWidth/getDrawableHeight fall back to
     * the drawable's intrinsic size for that dimension only.
     */
    private int leftDrawableWidth;
    private int leftDrawableHeight;
    private int topDrawableWidth;
    private int topDrawableHeight;
    private int rightDrawableWidth;
    private int rightDrawableHeight;
    private int bottomDrawableWidth;
    private int bottomDrawableHeight;
    /**
     * Gap between each compound drawable and the text, kept per side. getDrawablePadding adds it
     * only when a drawable occupies that side, and getDrawablePaddings swaps left and right in
     * right-to-left layouts.
     */
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;
    /**
     * Fixed at true, so setCompoundDrawablePadding writes its value into all four per-side fields
     * instead of handing it to TextView.
     */
    private final boolean uniformPadding = true;

    //line
    private int lineHeight;
    private int lineMarginLeft;
    private int lineMarginRight;
    /**
     * Compared against the LINE_LOCATION_ constants. The unset -1 reaches the default branch and
     * draws both lines.
     */
    private int lineLocation;
    private int lineColor;
    /**
     * Built lazily on the first drawLines call that has a positive lineHeight. Its colour and
     * width are fixed from that point on.
     */
    private Paint linePaint;

    public DrawableTextView(Context context) {
        this(context, null);
    }

    public DrawableTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads all dt_ attributes in a fixed order. Drawable sizes must be read before the drawables
     * are applied, because setCompoundDrawablesWithIntrinsicBounds uses them to set bounds. The
     * background is built last so that it sees the radii, stroke, state and gradient values.
     */
    public DrawableTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableTextView);
        if (typedArray != null) {
            drawableType = typedArray.getInt(R.styleable.DrawableTextView_dt_drawableType, defaultUnset);
            radius = typedArray.getDimension(R.styleable.DrawableTextView_dt_radius, defaultZero);
            leftTopRadius = typedArray.getDimension(R.styleable.DrawableTextView_dt_leftTopRadius, defaultZero);
            leftBottomRadius = typedArray.getDimension(R.styleable.DrawableTextView_dt_leftBottomRadius, defaultZero);
            rightTopRadius = typedArray.getDimension(R.styleable.DrawableTextView_dt_rightTopRadius, defaultZero);
            rightBottomRadius = typedArray.getDimension(R.styleable.DrawableTextView_dt_rightBottomRadius, defaultZero);
            strikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_strikeColor, defaultUnset);
            strikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_strikeWidth, defaultZero);
            soildColor = typedArray.getColor(R.styleable.DrawableTextView_dt_soildColor, defaultUnset);
            //gradient
            angle = typedArray.getInt(R.styleable.DrawableTextView_dt_angle, 0);
            startColor = typedArray.getColor(R.styleable.DrawableTextView_dt_startColor, -1);
            centerColor = typedArray.getColor(R.styleable.DrawableTextView_dt_centerColor, -1);
            endColor = typedArray.getColor(R.styleable.DrawableTextView_dt_endColor, -1);
            // enable state
            enableState = typedArray.getInt(R.styleable.DrawableTextView_dt_enableState, defaultUnset);
            // The per-state stroke and fill are read only when the state attribute is present.
            // Otherwise they keep their -1/0 defaults and getStateListDrawable adds no entry for
            // that state.
            if (enableState != defaultUnset) {
                enableStrikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_enableStrikeColor, defaultUnset);
                enableStrikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_enableStrikeWidth, defaultZero);
                enableSoildColor = typedArray.getColor(R.styleable.DrawableTextView_dt_enableSoildColor, defaultUnset);
            }
            // press
            pressState = typedArray.getInt(R.styleable.DrawableTextView_dt_pressState, defaultUnset);
            if (pressState != defaultUnset) {
                pressStrikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_pressStrikeColor, defaultUnset);
                pressStrikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_pressStrikeWidth, defaultZero);
                pressSoildColor = typedArray.getColor(R.styleable.DrawableTextView_dt_pressSoildColor, defaultUnset);
            }
            // check
            checkState = typedArray.getInt(R.styleable.DrawableTextView_dt_checkState, defaultUnset);
            if (checkState != defaultUnset) {
                checkStrikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_checkStrikeColor, defaultUnset);
                checkStrikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_checkStrikeWidth, defaultZero);
                checkSoildColor = typedArray.getColor(R.styleable.DrawableTextView_dt_checkSoildColor, defaultUnset);
            }
            // select
            selectState = typedArray.getInt(R.styleable.DrawableTextView_dt_selectState, defaultUnset);
            if (selectState != defaultUnset) {
                selectStrikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_selectStrikeColor, defaultUnset);
                selectStrikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_selectStrikeWidth, defaultZero);
                selectSoildColor = typedArray.getColor(R.styleable.DrawableTextView_dt_selectSoildColor, defaultUnset);
            }
            //text strike
            hasTextStrike = typedArray.getBoolean(R.styleable.DrawableTextView_dt_hasTextStrike, false);
            if (hasTextStrike) {
                // Passing the same attrs and style gives the outline view the same text
                // appearance, such as text size and gravity, as this view.
                strikeTextView = new TextView(context, attrs, defStyleAttr);
            }
            // The outline defaults to 2 pixels wide and opaque black when these attributes are
            // absent.
            textStrikeWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_textStrikeWidth, 2);
            textStrikeColor = typedArray.getColor(R.styleable.DrawableTextView_dt_textStrikeColor, 0xff000000);

            //special font
            hasSpecialFont = typedArray.getBoolean(R.styleable.DrawableTextView_dt_hasSpecialFont, false);
            if (hasSpecialFont) {
                // The FontUtil typeface goes on both paints so that the outline glyphs line up
                // with the filled glyphs.
                getPaint().setTypeface(FontUtil.getTypeface(context));
                if (hasTextStrike) {
                    strikeTextView.getPaint().setTypeface(FontUtil.getTypeface(context));
                }
            }
            //drawable
            leftDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dt_drawableLeftSrc);
            topDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dt_drawableTopSrc);
            rightDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dt_drawableRightSrc);
            bottomDrawable = typedArray.getDrawable(R.styleable.DrawableTextView_dt_drawableBottomSrc);
            // Sizes are read only for drawables that exist, so an absent drawable keeps width and
            // height 0.
            if (leftDrawable != null) {
                leftDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableLeftWidth, defaultZero);
                leftDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableLeftHeight, defaultZero);
            }
            if (topDrawable != null) {
                topDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableTopWidth, defaultZero);
                topDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableTopHeight, defaultZero);
            }
            if (rightDrawable != null) {
                rightDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableRightWidth, defaultZero);
                rightDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableRightHeight, defaultZero);
            }
            if (bottomDrawable != null) {
                bottomDrawableWidth = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableBottomWidth, defaultZero);
                bottomDrawableHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableBottomHeight, defaultZero);
            }
            // Applied only when at least one drawable was given, so TextView's own compound
            // drawables are left alone otherwise.
            if (leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null) {
                setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
            }
            // Read after the drawables are applied. This is harmless because the padding is used
            // only when getCompoundPadding* runs during measure and layout.
            leftPadding = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableLeftPadding, defaultZero);
            topPadding = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableTopPadding, defaultZero);
            rightPadding = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableRightPadding, defaultZero);
            bottomPadding = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_drawableBottomPadding, defaultZero);

            lineHeight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_lineHeight, defaultZero);
            lineMarginLeft = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_lineMarginLeft, defaultZero);
            lineMarginRight = typedArray.getDimensionPixelSize(R.styleable.DrawableTextView_dt_lineMarginRight, defaultZero);

            lineLocation = typedArray.getInt(R.styleable.DrawableTextView_dt_lineLocation, defaultUnset);
            lineColor = typedArray.getColor(R.styleable.DrawableTextView_dt_lineColor, defaultUnset);
        }
        typedArray.recycle();
        // The context is passed in directly rather than taken from getContext(), though both reach
        // the same gradient code.
        updateBackgroundWithContext(context);
        // Uses the locale's direction for layout and text. The compound-drawable swap, however,
        // follows LanguageUtil.isRtl separately.
        setLayoutDirection(LAYOUT_DIRECTION_LOCALE);
        setTextDirection(TEXT_DIRECTION_LOCALE);
    }

    /**
     * Rebuilds the background from the current fields according to drawableType. Types 0 and 1 use
     * createShapeDrawable, so they pick up stroke, fill, radius and gradient, while type 2 builds
     * a bare gradient.
     */
    private void updateBackground() {
        switch (drawableType) {
            case 0:
                setBackground(getShapeDrawable());
                break;
            case 1:
                setBackground(getStateListDrawable());
                break;
            case 2:
                setGradientDrawable(getContext());
                break;
        }
    }

    /**
     * Same dispatch as updateBackground, with the gradient branch given an explicit context.
     */
    private void updateBackgroundWithContext(Context context) {
        switch (drawableType) {
            case 0:
                setBackground(getShapeDrawable());
                break;
            case 1:
                setBackground(getStateListDrawable());
                break;
            case 2:
                setGradientDrawable(context);
                break;
        }
    }

    /**
     * Each colour/width setter rebuilds the background at once. Under type 2 the gradient carries
     * no stroke or fill, so these values have no visible effect there.
     */
    public void setStrikeColor(int strokeColor) {
        this.strikeColor = strokeColor;
        updateBackground();
    }

    public void setStrikeColorAndWidth(int strokeColor, int strikeWidth) {
        this.strikeColor = strokeColor;
        this.strikeWidth = strikeWidth;
        updateBackground();
    }

    public void setSolidColor(int soildColor) {
        this.soildColor = soildColor;
        updateBackground();
    }

    private GradientDrawable getShapeDrawable() {
        return createShapeDrawable(strikeWidth, strikeColor, soildColor);
    }

    /**
     * StateListDrawable uses the first entry whose state set matches, so the order here (pressed,
     * enabled, selected, checked, then the default) sets the priority. For example, with
     * enableState=1 and selectState=1, an enabled and selected view shows the enabled shape,
     * because that entry is added before the selected one.
     */
    private StateListDrawable getStateListDrawable() {
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (pressState != defaultUnset) {
            // pressState 1 gives state_pressed (matches while pressed). pressState 0 gives
            // -state_pressed, which matches whenever the view is not pressed.
            int praessedState = (pressState == defaultOne) ? (android.R.attr.state_pressed) : (-android.R.attr.state_pressed);
            stateListDrawable.addState(new int[]{praessedState}, createShapeDrawable(pressStrikeWidth, pressStrikeColor, pressSoildColor));
        }
        if (enableState != defaultUnset) {
            int enableState = (this.enableState == defaultOne) ? (android.R.attr.state_enabled) : (-android.R.attr.state_enabled);
            stateListDrawable.addState(new int[]{enableState}, createShapeDrawable(enableStrikeWidth, enableStrikeColor, enableSoildColor));
        }
        if (selectState != defaultUnset) {
            int selectedState = (this.selectState == defaultOne) ? (android.R.attr.state_selected) : (-android.R.attr.state_selected);
            stateListDrawable.addState(new int[]{selectedState}, createShapeDrawable(selectStrikeWidth, selectStrikeColor, selectSoildColor));
        }
        if (checkState != defaultUnset) {
            int checkState = (this.checkState == defaultOne) ? (android.R.attr.state_checked) : (-android.R.attr.state_checked);
            stateListDrawable.addState(new int[]{checkState}, createShapeDrawable(checkStrikeWidth, checkStrikeColor, checkSoildColor));
        }
        // The empty state set matches everything, so it must come last to act as the fallback.
        stateListDrawable.addState(new int[]{}, createShapeDrawable(strikeWidth, strikeColor, soildColor));//leaf state
        return stateListDrawable;
    }

    /**
     * Every shape shares the view-wide corner radii and gradient colours. Only stroke and fill
     * vary per state, and a stroke is drawn only for a positive width.
     */
    private GradientDrawable createShapeDrawable(int strokeWidth, int strokeColor, int soildColor) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        if (radius > 0) {
            gradientDrawable.setCornerRadius(radius);
        } else if (leftTopRadius > 0 || rightTopRadius > 0 || rightBottomRadius > 0 || leftBottomRadius > 0) {
            float topLeftRadius = leftTopRadius;
            float topRightRadius = rightTopRadius;
            float bottomRightRadius = rightBottomRadius;
            float bottomLeftRadius = leftBottomRadius;
            // GradientDrawable expects four x/y pairs in clockwise order from top-left, so each
            // radius is repeated to make circular corners.
            gradientDrawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius,
                    topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius,
                    bottomLeftRadius, bottomLeftRadius});
        }
        if (strokeWidth > 0) {
            gradientDrawable.setStroke(strokeWidth, strokeColor);
        }
        // A configured gradient replaces the fill colour. Every state entry then shows the same
        // gradient and differs only in its stroke.
        if (startColor != -1 && endColor != -1) {
            gradientDrawable.setOrientation(getGradientOrientation());
            if (centerColor != -1) {
                gradientDrawable.setColors(new int[]{startColor, centerColor, endColor});
            } else {
                gradientDrawable.setColors(new int[]{startColor, endColor});
            }
        } else {
            gradientDrawable.setColor(soildColor);
        }
        return gradientDrawable;
    }

    /**
     * Unlisted angles keep the LEFT_RIGHT default. For example, 90 gives BOTTOM_TOP and 30 gives
     * LEFT_RIGHT.
     */
    private GradientDrawable.Orientation getGradientOrientation() {
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.LEFT_RIGHT;
        switch (angle) {
            case 0:
                orientation = GradientDrawable.Orientation.LEFT_RIGHT;
                break;
            case 45:
                orientation = GradientDrawable.Orientation.BL_TR;
                break;
            case 90:
                orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                break;
            case 135:
                orientation = GradientDrawable.Orientation.BR_TL;
                break;
            case 180:
                orientation = GradientDrawable.Orientation.RIGHT_LEFT;
                break;
            case 225:
                orientation = GradientDrawable.Orientation.TR_BL;
                break;
            case 270:
                orientation = GradientDrawable.Orientation.TOP_BOTTOM;
                break;
            case 315:
                orientation = GradientDrawable.Orientation.TL_BR;
                break;
        }
        return orientation;
    }

    /**
     * Builds a gradient from the stored colours and angle, without stroke or corner radius. If
     * start or end is -1, setBackground is not called and the current background stays.
     */
    private void setGradientDrawable(Context context) {
        GradientDrawable gradientDrawable = null;
        if (startColor != -1 && endColor != -1) {
            GradientDrawable.Orientation orientation = getGradientOrientation();
            if (centerColor != -1) {
                gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, centerColor, endColor});
            } else {
                gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
            }
        }
        if (gradientDrawable != null) {
            setBackground(gradientDrawable);
        }
    }

    /**
     * Stores all five values first, so later shape rebuilds also use the new radius and colours.
     * With start or end equal to -1, the fields still change but the background is not replaced.
     */
    public void setGradientDrawable(int startColor, int centerColor, int endColor, int angle, float radius) {
        this.startColor = startColor;
        this.centerColor = centerColor;
        this.endColor = endColor;
        this.radius = radius;
        this.angle = angle;
        GradientDrawable gradientDrawable = null;
        if (startColor != -1 && endColor != -1) {
            GradientDrawable.Orientation orientation = getGradientOrientation();
            if (centerColor != -1) {
                gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, centerColor, endColor});
            } else {
                gradientDrawable = new GradientDrawable(orientation, new int[]{startColor, endColor});
            }
        }
        if (gradientDrawable != null) {
            if (radius > 0) {
                gradientDrawable.setCornerRadius(radius);
            }
        }
        if (gradientDrawable != null) {
            setBackground(gradientDrawable);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The outline view is measured with the same specs so that its text wraps the same way as
        // this view's.
        if (hasTextStrike) {
            strikeTextView.measure(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (hasTextStrike) {
            // The outline view receives the same bounds so that its gravity places the text where
            // this view places its own.
            strikeTextView.layout(left, top, right, bottom);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Text, size, gravity and bolding are copied from this view on every draw, so the outline
        // follows changes made through the normal TextView setters.
        if (hasTextStrike) {
            strikeTextView.setText(getText());
            strikeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
            TextPaint textPaint = strikeTextView.getPaint();
            textPaint.setStrokeWidth(textStrikeWidth);
            // FILL_AND_STROKE widens each glyph by the stroke width. Drawn first in
            // textStrikeColor, the wider glyphs leave a rim around the normal text drawn on top.
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.strikeTextView.setTextColor(textStrikeColor);
            this.strikeTextView.setGravity(getGravity());
            textPaint.setFakeBoldText(isSelected());
            strikeTextView.draw(canvas);
        }

        // Selected state renders as fake bold. The outline paint received the same flag above so
        // that the two glyph shapes match.
        getPaint().setFakeBoldText(isSelected());
        super.onDraw(canvas);
        drawLines(canvas);
    }

    /**
     * Draws nothing when lineHeight is 0 or less. Lines use the measured size and run from
     * lineMarginLeft to the measured width minus lineMarginRight.
     */
    private void drawLines(Canvas canvas) {
        if (lineHeight > 0) {
            if (linePaint == null) {
                linePaint = new Paint();
                // A lineColor of -1 falls back to the default text colour read at the first draw.
                linePaint.setColor(this.lineColor == -1 ? getTextColors().getDefaultColor() : lineColor);
                linePaint.setAntiAlias(true);
                linePaint.setDither(true);
                linePaint.setStrokeWidth(lineHeight);
            }

            switch (lineLocation) {
                case LINE_LOCATION_TOP:
                    canvas.drawLine(0 + lineMarginLeft, 0, getMeasuredWidth() - lineMarginRight, 0, linePaint);
                    break;
                case LINE_LOCATION_BOTTOM:
                    canvas.drawLine(0 + lineMarginLeft, getMeasuredHeight(), getMeasuredWidth() - lineMarginRight, getMeasuredHeight(), linePaint);
                    break;
                default:
                    canvas.drawLine(0 + lineMarginLeft, 0, getMeasuredWidth(), 0, linePaint);
                    canvas.drawLine(0 + lineMarginLeft, getMeasuredHeight(), getMeasuredWidth() - lineMarginRight, getMeasuredHeight(), linePaint);
                    break;
            }
        }
    }

    public float getRadius() {
        return radius;
    }

    public int getAngle() {
        return angle;
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Keeps the outline view's layout params matching this view's. hasTextStrike is still
        // false while the super constructor runs, so strikeTextView is never touched before it
        // exists.
        if (hasTextStrike) {
            this.strikeTextView.setLayoutParams(params);
        }
        super.setLayoutParams(params);
    }

    @Override
    public void setWidth(int width) {
        // Writes the width into the existing layout params and requests a layout, so the view must
        // already have layout params when this is called.
        getLayoutParams().width = width;
        requestLayout();
    }

    @Override
    public int getCompoundPaddingBottom() {
        // Indices follow getCompoundDrawables order: 0 left, 1 top, 2 right, 3 bottom. The extra
        // gap is added only when a drawable occupies that side.
        int bottom = super.getCompoundPaddingBottom();
        bottom += getDrawablePadding(3);
        return bottom;
    }

    @Override
    public int getCompoundPaddingLeft() {
        int left = super.getCompoundPaddingLeft();
        left += getDrawablePadding(0);
        return left;
    }

    @Override
    public int getCompoundPaddingRight() {
        int right = super.getCompoundPaddingRight();
        right += getDrawablePadding(2);
        return right;
    }

    @Override
    public int getCompoundPaddingTop() {
        int top = super.getCompoundPaddingTop();
        top += getDrawablePadding(1);
        return top;
    }

    /**
     * 只替换非空的Drawable，保留其余已有的Drawable。
     */
    public void setDrawable(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // A null argument keeps the stored drawable, so this method cannot clear a side.
        // setDrawableEmpty is the way to clear one.
        if (left != null) leftDrawable = left;
        if (top != null) topDrawable = top;
        if (right != null) rightDrawable = right;
        if (bottom != null) bottomDrawable = bottom;
        if (leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
        }
    }

    /**
     * 替换全部Drawable，允许为空。
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setDrawableEmpty(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Replaces all four sides, nulls included. When all are null,
        // setCompoundDrawablesWithIntrinsicBounds takes its super path and removes the drawables.
        leftDrawable = left;
        topDrawable = top;
        rightDrawable = right;
        bottomDrawable = bottom;
        setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }


    /**
     * 设置顶部Drawable，间距取顶部Drawable宽度的负值。
     *
     * @param drawable
     */
    public void setCenterDrawable(Drawable drawable) {
        // Sets every side's gap to minus the configured top drawable width before adding the
        // drawable. For example, with topDrawableWidth 24, each side that has a drawable loses 24
        // pixels of compound padding.
        setCompoundDrawablePadding(-topDrawableWidth);

        setDrawable(null, drawable, null, null);
    }

    @Override
    public void setCompoundDrawablePadding(int pad) {
        if (!uniformPadding) {
            super.setCompoundDrawablePadding(pad);
            return;
        }
        // All four sides get the same value, and TextView's own drawable padding is held at 0, so
        // the gap is counted only once through the getCompoundPadding overrides.
        topPadding = bottomPadding = leftPadding = rightPadding = pad;
        super.setCompoundDrawablePadding(0);//我们内部维护。顾意，无视。
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // Checks the stored fields, not the arguments. With no stored drawable, the call goes to
        // TextView unchanged, so drawables passed in from outside keep their intrinsic bounds.
        if (leftDrawable != null || topDrawable != null || rightDrawable != null || bottomDrawable != null) {
            if (left != null) {
                left.setBounds(0, 0, getDrawableWidth(left, leftDrawableWidth), getDrawableHeight(left, leftDrawableHeight));
            }
            if (top != null) {
                top.setBounds(0, 0, getDrawableWidth(top, topDrawableWidth), getDrawableHeight(top, topDrawableHeight));
            }
            if (right != null) {
                right.setBounds(0, 0, getDrawableWidth(right, rightDrawableWidth), getDrawableHeight(right, rightDrawableHeight));
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, getDrawableWidth(bottom, bottomDrawableWidth), getDrawableHeight(bottom, bottomDrawableHeight));
            }
            // Under right-to-left, the left drawable is placed on the right side and the right
            // drawable on the left. getDrawablePaddings swaps the padding the same way, so each
            // drawable keeps its own gap.
            if (LanguageUtil.isRtl(getContext())) {
                setCompoundDrawables(right, top, left, bottom);
            } else {
                setCompoundDrawables(left, top, right, bottom);
            }
        } else {
            // Reached when all four stored drawables are null.
            super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        }
    }


    /**
     * Stores the type and invalidates. The background is rebuilt from it only on a later
     * updateBackground call, such as from setSolidColor.
     */
    public void setDrawableType(int drawableType) {
        this.drawableType = drawableType;
        invalidate();
    }

    /**
     * Typeface.defaultFromStyle returns the default family, so this replaces any FontUtil typeface
     * set in the constructor.
     */
    public void setBold(boolean isBold) {
        setTypeface(Typeface.defaultFromStyle(isBold ? Typeface.BOLD : Typeface.NORMAL));
    }

    /**
     * 设置单个或多个Drawable大小
     *
     * @param gravity   设置DrawableLeft，Right,Top,BOttom 对应 Gravity.LEFT,RIGHT...
     * @param width     每个Drawable 的大小
     * @param height
     * @param isRefresh 是否立即刷新view
     */
    public void setDrawableSize(int gravity, int width, int height, boolean isRefresh) {
        // Matches only single gravity constants. A combined value such as LEFT|TOP matches no case
        // and changes no size.
        switch (gravity) {
            case Gravity.LEFT:
                leftDrawableWidth = width;
                leftDrawableHeight = height;
                break;
            case Gravity.RIGHT:
                rightDrawableWidth = width;
                rightDrawableHeight = height;
                break;
            case Gravity.TOP:
                topDrawableWidth = width;
                topDrawableHeight = height;
                break;
            case Gravity.BOTTOM:
                bottomDrawableWidth = width;
                bottomDrawableHeight = height;
                break;
            // START and END map to the left and right fields. The RTL swap in
            // setCompoundDrawablesWithIntrinsicBounds then moves them to the correct side.
            case Gravity.START:
                leftDrawableWidth = width;
                leftDrawableHeight = height;
                break;
            case Gravity.END:
                rightDrawableWidth = width;
                rightDrawableHeight = height;
                break;
        }

        // Without a refresh, the new size is stored and takes effect the next time the drawables
        // are applied.
        if (isRefresh)
            setCompoundDrawablesWithIntrinsicBounds(leftDrawable, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * Width and height fall back independently. For example, width 0 with intrinsic width 48 gives
     * 48, while width 20 gives 20 whatever the intrinsic size.
     */
    private int getDrawableWidth(Drawable drawable, int drawableWidth) {
        return drawableWidth <= 0 ? drawable.getIntrinsicWidth() : drawableWidth;
    }

    private int getDrawableHeight(Drawable drawable, int drawableHeight) {
        return drawableHeight <= 0 ? drawable.getIntrinsicHeight() : drawableHeight;
    }

    /**
     * Returns the stored gap for one side only when that compound slot holds a drawable, so an
     * empty side adds 0.
     */
    private int getDrawablePadding(int which) {
        int drawablePadding = 0;
        Drawable compoundDrawable = getCompoundDrawables()[which];
        if (compoundDrawable != null) {
            drawablePadding = getDrawablePaddings()[which];
        }
        return drawablePadding;
    }

    /**
     * For example, in RTL with leftPadding 8, slot 2 (right) gets 8, which matches the left
     * drawable having been placed on the right.
     */
    private int[] getDrawablePaddings() {
//        left  top    right   bottom
        int[] paddings = new int[]{leftPadding, topPadding, rightPadding, bottomPadding};
        boolean isRtl = LanguageUtil.isRtl(getContext());
        if (isRtl) {
            paddings[0] = rightPadding;
            paddings[2] = leftPadding;
        } else {
            paddings[0] = leftPadding;
            paddings[2] = rightPadding;
        }
        return paddings;
    }

    public Drawable getLeftDrawable() {
        return leftDrawable;
    }

    public Drawable getTopDrawable() {
        return topDrawable;
    }

    public Drawable getRightDrawable() {
        return rightDrawable;
    }

    public Drawable getBottomDrawable() {
        return bottomDrawable;
    }

}
