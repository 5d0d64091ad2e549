/*
 * Decodes QR codes for the scanning view with the zxing core, from raw camera preview frames and
 * from still bitmaps, returning the decoded text through BGAQRCodeUtil.
 */
package com.meta.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.google.zxing.PlanarYUVLuminanceSource;

/**
 * QRCodeView decoding with the zxing core.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected String processData(byte[] data, int width, int height) {
        // The crop spans the whole frame (left 0, top 0, full width and height) and the last
        // argument turns off horizontal mirroring, so the luminance source reads the first
        // width*height bytes of the YUV preview as grey levels.
        return BGAQRCodeUtil.decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
    }

    @Override
    protected String processBitmapData(Bitmap bitmap) {
        return BGAQRCodeUtil.syncDecodeQRCode(bitmap);
    }
}
