/*
 * Captures the GL renderer, vendor, version and extension strings when a GL surface using this
 * renderer is created, stores all four in statics and passes the first three to the listener.
 * Resizing and drawing do nothing.
 */
package com.meta.common.utils;

import android.opengl.GLSurfaceView;

import com.meta.common.listener.IGetGpuInfoListener;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpuInfoUtil implements GLSurfaceView.Renderer {

    public static String renderer;
    public static String vendor;
    public static String version;
    public static String extensions;

    public IGetGpuInfoListener listener;

    public GpuInfoUtil(IGetGpuInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig egl) {
        // This runs on the GL thread, so the listener is called there and the statics stay null
        // until a surface exists.
        renderer = gl10.glGetString(GL10.GL_RENDERER);
        vendor = gl10.glGetString(GL10.GL_VENDOR);
        version = gl10.glGetString(GL10.GL_VERSION);
        extensions = gl10.glGetString(GL10.GL_EXTENSIONS);
        if (listener != null) {
            listener.onGetGpuInfo(renderer, vendor, version);
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int i, int i1) {

    }

    @Override
    public void onDrawFrame(GL10 gl10) {
    }
}
