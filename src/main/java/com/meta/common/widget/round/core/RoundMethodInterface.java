package com.meta.common.widget.round.core;

/** Corner radius and stroke setters shared by the Round* views. */
public interface RoundMethodInterface {
    void setRadius(float radius);

    void setRadius(float radiusTopLeft, float radiusTopRight, float radiusBottomRight, float radiusBottomLeft);

    void setRadiusTop(float radius);

    void setRadiusBottom(float radius);

    void setRadiusLeft(float radius);

    void setRadiusRight(float radius);

    void setRadiusTopLeft(float radius);

    void setRadiusTopRight(float radius);

    void setRadiusBottomLeft(float radius);

    void setRadiusBottomRight(float radius);

    void setStrokeColor(int strokeColor);

    void setStrokeWidth(float strokeWidth);

    void setStrokeWidthColor(float strokeWidth, int strokeColor);
}
