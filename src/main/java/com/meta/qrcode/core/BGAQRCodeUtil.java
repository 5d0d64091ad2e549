/*
 * Prepares pictures for decoding by reading their size first and then decoding a subsampled copy.
 * It turns a bitmap's pixels into a luminance source and runs zxing's MultiFormatReader with
 * shared hints, trying a hybrid binarizer first and a global histogram one second. It also renders
 * text as a QR bitmap.
 */
package com.meta.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * Picture loading, QR decoding and QR generation on the zxing core.
 */
public class BGAQRCodeUtil {
    /** Pictures are subsampled to about this height before decoding. */
    private static final int DECODE_HEIGHT = 800;

    /**
     * Shared by every decode call; it is filled once in the static block and only read afterwards.
     */
    private static final Map<DecodeHintType, Object> DECODE_HINTS = new EnumMap<>(DecodeHintType.class);

    static {
        // TRY_HARDER makes the search more thorough at the cost of speed; UTF-8 is the character
        // set assumed for decoded text.
        DECODE_HINTS.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        DECODE_HINTS.put(DecodeHintType.CHARACTER_SET, "UTF-8");
    }

    /** The picture at uri, subsampled for decoding; null when it can't be read. */
    public static Bitmap getDecodeAbleBitmap(Context context, Uri uri) {
        if (uri == null) return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // Try-with-resources closes each stream; the bounds pass consumes the first stream, so
            // a second one is opened for the real decode.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            // Integer division: 3000 px high gives 3, anything under 1600 px gives 1, and a failed
            // bounds read leaves outHeight at -1, which also gives 1.
            options.inSampleSize = Math.max(1, options.outHeight / DECODE_HEIGHT);
            options.inJustDecodeBounds = false;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            // A missing stream, a denied permission or a decode error all give null.
            return null;
        }
    }

    /** The picture at path, subsampled for decoding; null when it can't be read. */
    public static Bitmap getDecodeAbleBitmap(String picturePath) {
        if (picturePath == null) return null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Unlike the uri version, nothing is caught here; an unreadable file makes decodeFile
        // return null.
        BitmapFactory.decodeFile(picturePath, options);
        options.inSampleSize = Math.max(1, options.outHeight / DECODE_HEIGHT);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(picturePath, options);
    }

    /** The text of the code in the picture, or null. */
    public static String syncDecodeQRCode(Bitmap bitmap) {
        if (bitmap == null) return null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // One int per pixel, filled row by row with stride w, as RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return decode(new RGBLuminanceSource(w, h, pixels));
    }

    static String decode(LuminanceSource source) {
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(DECODE_HINTS);
        Result result = null;
        try {
            // HybridBinarizer handles uneven lighting; if it finds nothing,
            // GlobalHistogramBinarizer gets a second try on the same source.
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (Exception e) {
            try {
                result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
            } catch (Exception ignored) {
            }
        } finally {
            // reset runs after either attempt, whether or not one succeeded.
            reader.reset();
        }
        // A failure of both attempts leaves result null.
        return result == null ? null : result.getText();
    }

    /** A size x size black-on-white QR code of content; null when content can't be encoded. */
    public static Bitmap syncEncodeQRCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // Level H is the highest error correction, so the code tolerates the most damage but holds
        // the least data for its size.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Keeps a quiet zone one module wide around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major fill: pixel (x, y) sits at y * size + x, black where the module is
                    // set.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }
}
