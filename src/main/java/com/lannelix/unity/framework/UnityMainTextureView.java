/*
 * TextureView that passes its SurfaceTexture to the Unity player in NativeUnityFramework as
 * display 0. Each constructor registers the view as its own listener and makes it focusable and
 * opaque. When the texture becomes available or changes size, a new Surface wrapping it goes to
 * updateOpenGLDisplay. When the texture is destroyed, null is passed instead. Every callback skips
 * the player call when no player is set.
 */
package com.lannelix.unity.framework;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

import com.unity3d.player.BaseUnityPlayer;

public final class UnityMainTextureView extends TextureView implements TextureView.SurfaceTextureListener
{

  private final String tag = UnityMainTextureView.class.getSimpleName();

  public UnityMainTextureView(Context context)
  {
    super(context);
    setSurfaceTextureListener(this);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setOpaque(true);
  }

  public UnityMainTextureView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    setSurfaceTextureListener(this);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setOpaque(true);
  }

  public UnityMainTextureView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    setSurfaceTextureListener(this);
    setFocusable(true);
    setFocusableInTouchMode(true);
    setOpaque(true);
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
  {
    NativeUnityFramework nativeUnityFramework = NativeUnityFramework.getInstance();
    if (null != nativeUnityFramework.getUnityPlayer())
    {
      nativeUnityFramework.getUnityPlayer().updateOpenGLDisplay(0, new Surface(surface));
    }
    Log.d(tag, "onSurfaceTextureAvailable");
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface)
  {
    NativeUnityFramework nativeUnityFramework = NativeUnityFramework.getInstance();
    if (null != nativeUnityFramework.getUnityPlayer())
    {
      nativeUnityFramework.getUnityPlayer().updateOpenGLDisplay(0, null);
    }
    Log.d(tag, "onSurfaceTextureDestroyed");
    // Returning true lets TextureView release the SurfaceTexture, after Unity's display 0 has been
    // cleared above.
    return true;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height)
  {
    NativeUnityFramework nativeUnityFramework = NativeUnityFramework.getInstance();
    if (null != nativeUnityFramework.getUnityPlayer())
    {
      // A resize re-sends a fresh Surface for the same texture before signalling the change.
      nativeUnityFramework.getUnityPlayer().updateOpenGLDisplay(0, new Surface(surface));
    }
    if (null != nativeUnityFramework.getUnityPlayer())
    {
      // The player is checked again separately, so the change event is sent only when a player
      // exists.
      nativeUnityFramework.getUnityPlayer().sendSurfaceChangedEventState();
    }
    Log.d(tag, "onSurfaceTextureSizeChanged");
  }

  /**
   * Per-frame updates need no handling here.
   */
  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface)
  {
  }
}
