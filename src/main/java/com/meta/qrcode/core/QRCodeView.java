/*
 * Owns the camera lifecycle and the decode loop. startSpot opens the camera if needed and asks for
 * one preview frame. Each frame updates the brightness report and is decoded on the shared
 * executor; a miss asks for the next frame from the main thread. Subclasses supply the frame and
 * bitmap decoding. stopCamera or onDestroy releases the camera.
 */
package com.meta.qrcode.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Camera scanner view: a preview of the back camera plus a scan box. While spotting, preview
 * frames are decoded one at a time off the main thread; the first result stops spotting and goes
 * to the delegate on the main thread.
 */
@SuppressWarnings("deprecation")
public abstract class QRCodeView extends RelativeLayout implements Camera.PreviewCallback {

    /**
     * Every callback is made on the main thread.
     */
    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /**
     * Static and single-threaded, so decodes from all instances run one at a time in the order
     * they were submitted.
     */
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();
    /** Mean preview luminance below which the surroundings count as dark. */
    private static final int DARK_LUMA = 60;
    /**
     * Decode results are posted here, so delegate calls and camera requests happen on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final CameraPreview cameraPreview;
    protected Camera camera;
    protected Delegate delegate;
    /**
     * Written by the start and stop calls and checked when each decode result comes back; false
     * drops any pending result.
     */
    private volatile boolean spotting;
    private boolean showRect;
    /**
     * Null until the first frame, so the first frame always reports brightness; after that only
     * changes are reported.
     */
    private Boolean dark;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraPreview = new CameraPreview(context);
        addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxPaint.setStyle(Paint.Style.STROKE);
        // A 4 dp stroke: at density 3 that is 12 px.
        boxPaint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        boxPaint.setColor(Color.WHITE);
        setWillNotDraw(false);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public CameraPreview getCameraPreview() {
        return cameraPreview;
    }

    public boolean isSpotting() {
        return spotting;
    }

    public void startCamera() {
        // An already open camera is reused, so repeated startSpot calls do not reopen it.
        if (camera != null) return;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Stays 0 when no camera faces back, so the first camera is used instead.
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            cameraPreview.setCamera(camera);
        } catch (Exception e) {
            // After a failed open, camera stays null and every later use checks for null.
            camera = null;
            if (delegate != null) delegate.onScanQRCodeOpenCameraError();
        }
    }

    public void stopCamera() {
        // Spotting stops before release, so no new frame is requested from a released camera.
        stopSpotAndHiddenRect();
        if (camera != null) {
            // The preview is detached first, which stops it, before the camera is released.
            cameraPreview.setCamera(null);
            camera.release();
            camera = null;
        }
    }

    public void startSpot() {
        // Set before opening, so the first frame delivered is accepted.
        spotting = true;
        startCamera();
        // A one-shot callback delivers a single frame; the loop continues only when a decode comes
        // back empty.
        if (camera != null) camera.setOneShotPreviewCallback(this);
    }

    public void stopSpot() {
        spotting = false;
        // Clearing the callback stops the next frame; a decode already running is discarded by the
        // spotting check when it returns.
        if (camera != null) camera.setOneShotPreviewCallback(null);
    }

    public void startSpotAndShowRect() {
        startSpot();
        showScanRect();
    }

    public void stopSpotAndHiddenRect() {
        stopSpot();
        hiddenScanRect();
    }

    public void showScanRect() {
        showRect = true;
        invalidate();
    }

    public void hiddenScanRect() {
        showRect = false;
        invalidate();
    }

    public void onDestroy() {
        stopCamera();
        // Clearing the delegate means results still queued on DECODER are never delivered.
        delegate = null;
    }

    /** Decodes a picture (e.g. one picked from the album); a code found goes to the delegate. */
    public void decodeQRCode(Bitmap bitmap) {
        // Runs whether or not spotting is on and does not change it; a null result is not
        // reported.
        DECODER.execute(() -> {
            String result = processBitmapData(bitmap);
            mainHandler.post(() -> {
                if (result != null && delegate != null) delegate.onScanQRCodeSuccess(result);
            });
        });
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        // A frame arriving after stopSpot is ignored.
        if (!spotting || data == null) return;
        Camera.Size size = cam.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        long sum = 0;
        int n = 0;
        // Samples every tenth byte of the first w * h bytes, the NV21 luminance plane; a mean of
        // 45, for example, is under the threshold, so the view reports dark.
        for (int i = 0; i < w * h; i += 10, n++) sum += data[i] & 0xFF;
        boolean isDark = n > 0 && sum / n < DARK_LUMA;
        if (dark == null || dark != isDark) {
            dark = isDark;
            if (delegate != null) delegate.onCameraAmbientBrightnessChanged(isDark);
        }
        DECODER.execute(() -> {
            // Width and height are read here and passed to the decoder thread as plain ints.
            String result = processData(data, w, h);
            mainHandler.post(() -> {
                // stopSpot may have run during the decode; the result is then dropped and no frame
                // is requested.
                if (!spotting) return;
                if (result == null) {
                    // No code found: ask for one more frame, which comes back through
                    // onPreviewFrame.
                    if (camera != null) camera.setOneShotPreviewCallback(this);
                    return;
                }
                // Cleared before delivery, so the first result is the only one; startSpot must be
                // called again to resume.
                spotting = false;
                if (delegate != null) delegate.onScanQRCodeSuccess(result);
            });
        });
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showRect) return;
        // Example: on 1080x1920 the side is 648 px, with left at 216 and top at 636.
        float side = Math.min(getWidth(), getHeight()) * 0.6f;
        float left = (getWidth() - side) / 2, top = (getHeight() - side) / 2;
        canvas.drawRect(left, top, left + side, top + side, boxPaint);
    }

    /** Decodes one luminance frame (NV21 preview data); null when no code is found. */
    protected abstract String processData(byte[] data, int width, int height);

    /** Decodes a picture; null when no code is found. */
    protected abstract String processBitmapData(Bitmap bitmap);

    /** Surface the camera previews on; the preview runs while both a camera and a surface exist. */
    public static class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
        /**
         * The preview starts only when this camera and a ready surface are both present.
         */
        private Camera camera;
        private boolean surfaceReady;

        public CameraPreview(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        void setCamera(Camera camera) {
            // The old camera's preview stops before the switch; passing null just stops it.
            if (this.camera != null) this.camera.stopPreview();
            this.camera = camera;
            startPreview();
        }

        private void startPreview() {
            // Whichever of camera and surface arrives second starts the preview.
            if (camera == null || !surfaceReady) return;
            try {
                boolean portrait = getResources().getDisplayMetrics().heightPixels > getResources().getDisplayMetrics().widthPixels;
                // The preview turns 90 degrees when the display is taller than it is wide.
                camera.setDisplayOrientation(portrait ? 90 : 0);
                camera.setPreviewDisplay(getHolder());
                camera.startPreview();
            } catch (Exception e) {
                // Failures are only logged; the delegate is never told.
                android.util.Log.e("CameraPreview", "preview failed", e);
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            surfaceReady = true;
            startPreview();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            surfaceReady = false;
            // The preview stops while the surface is gone; surfaceCreated starts it again if a
            // camera is still set.
            if (camera != null) camera.stopPreview();
        }
    }
}
