/*
 * Extends UnityPlayer with a switchable render view, reflective access to private UnityPlayer
 * members, and overrides that mostly swallow exceptions. Reflection reads the fields mGlView,
 * mState and m_MainThread and invokes IsWindowTranslucent, queueGLThreadEvent,
 * sendSurfaceChangedEvent and updateGLDisplay by name. If a name no longer matches, the helper
 * prints the stack trace and falls back to null, false or doing nothing. pause, quit and destroy
 * set isPauseState, resume clears it, and isPause refreshes it from mState. Size changes flow from
 * onSizeChanged through setSize into an optional LockedLiveData, and screenshot copies the surface
 * into a Bitmap with PixelCopy.
 */
package com.unity3d.player;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.view.MotionEvent;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.framework.UnityMainTextureView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

@SuppressWarnings("unused")
public class BaseUnityPlayer extends UnityPlayer {

    private static final String TAG = BaseUnityPlayer.class.getSimpleName();

    /**
     * Public, and also written by setTouchEnabled; when false, onTouchEvent drops every touch and
     * returns false.
     */
    public boolean isTouchEnabled = true;
    /**
     * Optional; setSize posts a value only after a LiveData has been supplied through
     * setSizeLiveData.
     */
    private LockedLiveData<SizeModel> mSizeLiveData;

    /**
     * Last focus value forwarded to UnityPlayer; windowFocusChanged passes on only changes, so
     * repeated identical focus events are dropped.
     */
    private boolean focusChanged;

    private UnityMainTextureView textureView;
    /**
     * Starts true while textureView is still null until changeRenderView(true) runs; setOpaque
     * checks both before using the TextureView.
     */
    private boolean useTextureView = true;
    /**
     * Cached pause flag written by pause, resume, quit, destroy and isPause; isPauseState reads it
     * without touching UnityPlayer.
     */
    private boolean isPauseState = false;
    // Screen Shot Scene Type
    private int sceneType = 0;
    /**
     * True while a PixelCopy request is outstanding; a second screenshot call during that time
     * returns without calling the listener at all.
     */
    private boolean isScreenshot = false;

    public BaseUnityPlayer(Context context) {
        super(context);
        // Registered in both constructors so every instance gets the same surface-created child
        // cleanup.
        AddSurfaceViewCallback();
    }

    public BaseUnityPlayer(Context context, IUnityPlayerLifecycleEvents lifecycleEvents) {
        super(context, lifecycleEvents);
        AddSurfaceViewCallback();
    }

    private void AddSurfaceViewCallback() {

        try {
            SurfaceView surfaceView = getSurfaceView();
            if (surfaceView == null) {
                return;
            }

            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            if (surfaceHolder == null) {
                return;
            }

            surfaceHolder.addCallback(new SurfaceHolder.Callback() {
                public void surfaceCreated(SurfaceHolder surfaceHolder) {

                    // On each surface creation every child except the SurfaceView is removed,
                    // including a TextureView added by changeRenderView; children [SurfaceView,
                    // textureView, overlay] end as [SurfaceView].
                    FrameLayout mainViewGroup = BaseUnityPlayer.this;
                    int viewIndex = mainViewGroup.getChildCount();

                    // Children are collected first and removed afterwards, because removing inside
                    // the getChildAt loop would shift indices and skip views.
                    ArrayList<View> allViewList = new ArrayList<>();
                    for (int i = 0; i < viewIndex; i++) {
                        View view = mainViewGroup.getChildAt(i);
                        if (view != surfaceView) {
                            allViewList.add(view);
                        }
                    }

                    for (View view : allViewList) {
                        mainViewGroup.removeView(view);
                    }
                }

                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                }

                public void surfaceDestroyed(SurfaceHolder holder) {
                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Allocates the bitmap; on OutOfMemoryError it requests GC and recurses with one fewer retry,
     * so retryCount 3 gives up to four attempts before null.
     */
    private Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    public void changeRenderView(boolean isTextureView) {

        try {
            // indexOfChild returns -1 for a null or absent view, so each removal is skipped when
            // there is nothing to remove.
            int textureViewIndex = indexOfChild(this.textureView);

            if (textureViewIndex != -1) {
                removeViewAt(textureViewIndex);
            }

            int surfaceViewIndex = indexOfChild(getSurfaceView());
            if (surfaceViewIndex != -1) {
                removeViewAt(surfaceViewIndex);
            }

            // The added view fills the player; the TextureView is created once and reused across
            // later switches.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (isTextureView) {
                if (textureView == null) {
                    textureView = new UnityMainTextureView(getContext());
                }
                addView(this.textureView, lp);
                // useTextureView is updated only after addView returns, so a failed switch leaves
                // the flag as it was; setOpaque reads it to pick which view to configure.
                useTextureView = true;
                Log.d(TAG, "textureView changed.");
            } else {
                addView(getSurfaceView(), lp);
                useTextureView = false;
                Log.d(TAG, "surfaceView changed.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void configurationChanged(Configuration newConfig) {
        try {
            super.configurationChanged(newConfig);
        } catch (Exception ignored) {}
    }

    @Override
    public void destroy() {
        try {
            super.destroy();
            // The flag is set only if super.destroy() returns normally; an exception leaves it
            // unchanged.
            isPauseState = true;
        } catch (Exception ignored) {}
    }

    public int getScreenshotSceneType() {
        return sceneType;
    }

    /**
     * Reads UnityPlayer's private mGlView by name; a missing field or a value that is not a
     * SurfaceView yields null.
     */
    public SurfaceView getSurfaceView() {
        try {
            Field declaredField = UnityPlayer.class.getDeclaredField("mGlView");
            declaredField.setAccessible(true);
            return (SurfaceView) declaredField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public TextureView getUnityMainTextureView() {
        return this.textureView;
    }

    @Override
    public boolean injectEvent(InputEvent event) {
        try {
            return super.injectEvent(event);
        } catch (Exception ignored) {
            return false;
        }
    }

    public boolean isFocusChanged() {
        return focusChanged;
    }

    public boolean isPause() {
        try {
            Field declaredField = UnityPlayer.class.getDeclaredField("mState");
            declaredField.setAccessible(true);
            // The object in mState is cast to m and its d() result cached in isPauseState; a null
            // state or any reflection failure returns false and leaves the cache as it was.
            m value = (m) declaredField.get(this);

            if (value != null) {
                isPauseState = value.d();
                return this.isPauseState;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isPauseState() {
        return this.isPauseState;
    }

    public boolean isWindowTranslucent() {
        try {
            Method isWindowTranslucentMethod = UnityPlayer.class.getDeclaredMethod("IsWindowTranslucent");
            isWindowTranslucentMethod.setAccessible(true);
            // A null result would throw when unboxed, and the catch turns that into false as well.
            return (Boolean) isWindowTranslucentMethod.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void lowMemory() {
        try {
            super.lowMemory();
        } catch (Exception ignored) {}
    }

    @Override
    public void newIntent(Intent intent) {
        try {
            super.newIntent(intent);
        } catch (Exception ignored) {}
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        try {
            return super.onGenericMotionEvent(event);
        } catch (Exception ignored) {}
        return false;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Each layout size change is published through setSize, including the first layout, where
        // the old width and height are 0.
        setSize(width, height, oldWidth, oldHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // With touch disabled the event never reaches UnityPlayer, and false tells the parent
            // it was not consumed.
            if (isTouchEnabled) {
                return super.onTouchEvent(event);
            }
        } catch (Exception ignored) {}
        return false;
    }

    @Override
    public void pause() {
        try {
            super.pause();
            // Set only after super.pause() returns normally.
            isPauseState = true;
        } catch (Exception ignored) {}
    }

    /**
     * Hands the Runnable to UnityPlayer's private queueGLThreadEvent; if the lookup or call fails,
     * the Runnable is not run.
     */
    public void queueOpenGLThreadEvent(Runnable runnable) {
        try {
            Method queueGLThreadEventMethod = UnityPlayer.class.getDeclaredMethod("queueGLThreadEvent", Runnable.class);
            queueGLThreadEventMethod.setAccessible(true);
            queueGLThreadEventMethod.invoke(this, runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void quit() {
        try {
            super.quit();
            isPauseState = true;
        } catch (Exception ignored) {}
    }

    @Override
    public void resume() {
        try {
            super.resume();
            // Cleared only after super.resume() returns normally.
            isPauseState = false;
        } catch (Exception ignored) {}
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void screenshot(OnSurfaceScreenshotListener onSurfaceScreenshotListener) {
        // Uses scene type 0, the same as the field's initial value.
        screenshot(0, onSurfaceScreenshotListener);
    }

    public void sendSurfaceChangedEventState() {
        try {
            // Invokes UnityPlayer's private no-argument sendSurfaceChangedEvent by name; failures
            // are only printed.
            Method sendSurfaceChangedEventMethod = UnityPlayer.class.getDeclaredMethod("sendSurfaceChangedEvent");
            sendSurfaceChangedEventMethod.setAccessible(true);
            sendSurfaceChangedEventMethod.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOpaque(boolean opaque) {
        // With an active TextureView, opaque goes straight to it; otherwise the SurfaceView pixel
        // format follows window translucency, and opaque instead drives setZOrderOnTop.
        if (useTextureView && textureView != null) {
            textureView.setOpaque(opaque);
        } else {
            try {
                // getSurfaceView may return null, and the resulting NullPointerException is caught
                // below.
                if (isWindowTranslucent()) {
                    getSurfaceView().getHolder().setFormat(PixelFormat.TRANSLUCENT);
                } else {
                    getSurfaceView().getHolder().setFormat(PixelFormat.OPAQUE);
                }

                getSurfaceView().setZOrderOnTop(opaque);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSize(int width, int height, int oldWidth, int oldHeight) {
        if (mSizeLiveData != null) {
            // Each call posts a fresh SizeModel whose argument order matches its constructor; the
            // log line runs whether or not a LiveData is set.
            mSizeLiveData.postValue(new SizeModel(width, height, oldWidth, oldHeight));
        }

        Log.d(TAG, "onSizeChanged : " + width + "/" + height);
    }

    public void setSizeLiveData(LockedLiveData<SizeModel> sizeLiveData) {
        this.mSizeLiveData = sizeLiveData;
    }

    public void setTouchEnabled(boolean isTouchEnabled) {
        this.isTouchEnabled = isTouchEnabled;
        // Alpha 0 hides the player while touch is off and alpha 1 restores it, so visibility and
        // touch handling change together.
        setAlpha(isTouchEnabled ? 1 : 0);
    }

    /**
     * Returns UnityPlayer's private m_MainThread, or null if the field is missing or holds another
     * type.
     */
    public Thread unityThread() {
        try {
            Field declaredField = UnityPlayer.class.getDeclaredField("m_MainThread");
            declaredField.setAccessible(true);
            return (Thread) declaredField.get(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateOpenGLDisplay(int modDisplays, Surface surface) {
        try {
            // Exceptions thrown inside updateGLDisplay arrive wrapped in InvocationTargetException
            // and are printed, not rethrown.
            Method updateGLDisplayMethod = UnityPlayer.class.getDeclaredMethod("updateGLDisplay", int.class, Surface.class);
            updateGLDisplayMethod.setAccessible(true);
            updateGLDisplayMethod.invoke(this, modDisplays, surface);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void windowFocusChanged(boolean hasFocus) {
        try {
            // Starting from false, focus events true, true, false forward only the first true and
            // the final false.
            if (this.focusChanged != hasFocus) {
                this.focusChanged = hasFocus;
                super.windowFocusChanged(hasFocus);
            }
        } catch (Exception ignored) {}
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public void screenshot(int sceneType, OnSurfaceScreenshotListener onSurfaceScreenshotListener) {

        // A pending copy makes this call a no-op, and neither callback fires for the dropped
        // request.
        if (isScreenshot) {
            return;
        }

        int width;
        int height;
        SurfaceView ScreenView = getSurfaceView();

        if (ScreenView == null) {
            return;
        }
        // The bitmap matches the SurfaceView's current size; an unlaid view has width 0, so
        // createBitmap throws IllegalArgumentException, which reaches the outer catch and
        // onErrorCallback.
        width = ScreenView.getWidth();
        height = ScreenView.getHeight();


        try {
            // RGB_565 uses 2 bytes per pixel, so a 1080x1920 surface needs 1080*1920*2 = 4,147,200
            // bytes, about 4 MB; a retry count of 3 allows four attempts.
            Bitmap screenBitmap = createBitmapSafely(width, height, Bitmap.Config.RGB_565, 3);
            if (screenBitmap != null) {
                synchronized (this) {
                    isScreenshot = true;
                    // Stored for getScreenshotSceneType while the copy runs; the parameter shadows
                    // the field, hence this.sceneType.
                    this.sceneType = sceneType;

                    // PixelCopy from a SurfaceView needs API 24, which @RequiresApi passes on to
                    // callers; the result is delivered on the main looper.
                    PixelCopy.request(ScreenView, screenBitmap, copyResult -> {
                        if (copyResult == PixelCopy.SUCCESS) {
                            onSurfaceScreenshotListener.onSuccessCallback(screenBitmap);
                            Log.i("gyx", "SUCCESS ");
                        } else {
                            Log.i("gyx", "FAILED");
                            onSurfaceScreenshotListener.onErrorCallback();
                        }
                        // Cleared after either callback has run, so further screenshot calls stay
                        // rejected while the listener executes.
                        isScreenshot = false;
                    }, new Handler(Looper.getMainLooper()));
                }
            } else {
                // Allocation that fails after every retry reports the error synchronously on the
                // calling thread.
                isScreenshot = false;
                Log.i("gyx", "FAILED");
                onSurfaceScreenshotListener.onErrorCallback();
            }
        } catch (Exception ignored) {
            isScreenshot = false;
            onSurfaceScreenshotListener.onErrorCallback();
        }

    }

}
