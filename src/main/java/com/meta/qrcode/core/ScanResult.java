/*
 * Holds decoded text and optional result points; the one-argument constructor leaves resultPoints
 * unset.
 */
package com.meta.qrcode.core;

import android.graphics.PointF;

public class ScanResult {

    String text;
    PointF[] resultPoints;

    public ScanResult(String str) {
        this.text = str;
    }

    public ScanResult(String str, PointF[] pointFArr) {
        this.text = str;
        this.resultPoints = pointFArr;
    }
}
