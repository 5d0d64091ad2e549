/*
 * FrameLayout that hosts the single Unity player view held by NativeUnityFramework. It takes the
 * player when the container attaches to a window and hands it back to the activity's decor view
 * when the container leaves. attachPlayer pulls the player from any current parent and adds it
 * full size with touch on. On a later message it sets Unity focus and calls onShow. detachPlayer
 * clears focus, removes the player and calls onHide. restoreToWindow parks the player as a tiny,
 * touch-disabled view at index 0 of the decor view.
 */
package com.lannelix.unity.framework;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.unity3d.player.BaseUnityPlayer;
import com.unity3d.player.UnityPlayer;

public class UnityContainer extends FrameLayout
{

  /**
   * Notified after this container adds the player (onShow) or removes it through detachPlayer
   * (onHide).
   */
  public interface Listener
  {
    public void onShow();

    public void onHide();
  }

  private final String logTag = UnityContainer.class.getSimpleName();

  private Listener listener;

  // TextureView 사용시 반투명 밑 불투명으로 설정
  private boolean opaque = true;

  public UnityContainer(@NonNull Context context, Listener listener)
  {
    this(context, null, listener);
  }

  public UnityContainer(@NonNull Context context, @Nullable AttributeSet attrs,
                        Listener listener)
  {
    this(context, attrs, 0, listener);
  }

  public UnityContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                        Listener listener)
  {
    super(context, attrs, defStyleAttr);
    this.listener = listener;
  }

  /**
   * Posted from onDetachedFromWindow, so a container attached in the meantime can claim the player
   * first. If it does, the player has a parent and nothing happens here.
   */
  private void restoreWindowIfDetached()
  {
    // Main window 로 바인딩 돌린다.
    ViewParent foundCurrentParent =
      null != NativeUnityFramework.getInstance().getUnityPlayer()
        ? NativeUnityFramework.getInstance().getUnityPlayer().getParent()
        : null;
    if (foundCurrentParent == null)
    {
      restoreToWindow();
    }
  }

  public final void attachPlayer()
  {
    BaseUnityPlayer foundUnityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();
    // 셋팅되어있는게 없다.
    if (null == foundUnityPlayer)
    {
      return;
    }
    // 이미 자식으로 있다면 넘어간다.
    if (indexOfChild(foundUnityPlayer) != -1)
    {
      return;
    }
    // A view can have only one parent, so the player is removed from wherever it sits before
    // addView. This container's listener can therefore get onHide just before onShow.
    detachPlayer();
    // 여기서 터치이벤트 설정
    foundUnityPlayer.setTouchEnabled(true);
    foundUnityPlayer.setOpaque(opaque);
    addView(foundUnityPlayer,
      new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    // Focus and onShow run on a later pass of the player's message queue, after addView has
    // returned.
    foundUnityPlayer.post(new Runnable()
    {
      @Override
      public void run()
      {
        // 이때 터치 포커스 설정
        // 클릭 이벤트 받을수 있게
        // 터치이벤트 발생하게 변경
        // 꺼놨으면 다시켜줘야함
        NativeUnityFramework.getInstance().setUnityFocus();
        if (null != listener)
        {
          listener.onShow();
        }
      }
    });
  }

  public boolean isPlayerAttached()
  {
    BaseUnityPlayer foundUnityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();
    return foundUnityPlayer != null && indexOfChild(foundUnityPlayer) != -1;
  }

  /**
   * Removes the player from whichever parent holds it, not only from this container. With no
   * player or no parent, it returns without calling onHide.
   */
  public final void detachPlayer()
  {
    NativeUnityFramework instance = NativeUnityFramework.getInstance();
    FrameLayout unityPlayer = instance.getUnityPlayer();
    if (null == unityPlayer)
    {
      return;
    }
    ViewParent foundCurrentParent = unityPlayer.getParent();
    if (foundCurrentParent == null)
    {
      return;
    }
    // 포커스 해제
    NativeUnityFramework.getInstance().clearUnityFocus();
    ((ViewGroup) foundCurrentParent).removeView(instance.getUnityPlayer());
    if (null != listener)
    {
      listener.onHide();
    }
  }

  // 메인 윈도우로 바인딩 돌린다.
  public final void restoreToWindow()
  {
    detachPlayer();
    // With no current activity or no window, the player is left detached and nothing is added.
    Activity foundActivity = UnityPlayer.currentActivity;
    View foundRootView = null;
    if (foundActivity != null)
    {
      Window foundWindow = foundActivity.getWindow();
      if (foundWindow != null)
      {
        foundRootView = foundWindow.getDecorView();
      }
    }
    if (null == foundRootView)
    {
      return;
    }
    ViewGroup foundContainer = (ViewGroup) foundRootView;

    BaseUnityPlayer foundUnityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();
    if (null != foundUnityPlayer)
    {
      ViewGroup.LayoutParams layoutParams;
      // 창에 되돌릴 때는 몇 픽셀 크기로만 붙인다
      if (foundActivity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
      {
        layoutParams = new ViewGroup.LayoutParams(1, 2);
      }
      else
      {
        layoutParams = new ViewGroup.LayoutParams(2, 1);
      }
      // Index 0 draws first, so the decor view's other children are drawn over the player.
      foundContainer.addView(foundUnityPlayer, 0,
        layoutParams);
      // 여기서 터치이벤트 설정
      foundUnityPlayer.setTouchEnabled(false);
      // Unity focus is set here only when the framework reports Unity as paused. Otherwise the
      // focus state is left unchanged.
      if (NativeUnityFramework.getInstance().isUnityPaused())
      {
        NativeUnityFramework.getInstance().setUnityFocus();
      }

      foundUnityPlayer.requestFocus();
      foundUnityPlayer.setSize(layoutParams.width, layoutParams.height, 0, 0);
    }
    Log.d(logTag, "restore window unity container");
  }


  /**
   * Returns this for chaining. The flag is read only in attachPlayer, so it takes effect on the
   * next attach.
   */
  public UnityContainer setOpaque(boolean opaque)
  {
    this.opaque = opaque;
    return this;
  }

  @Override
  public void onAttachedToWindow()
  {
    super.onAttachedToWindow();
    // 같은 부모를 가질때는 한번 분리해줘야됨.
    detachPlayer();
    // Because detachPlayer ran first, the early return for an existing child is skipped. The
    // player is always re-added, re-applying touch and opacity and firing onShow again.
    attachPlayer();
  }

  @Override
  public void onDetachedFromWindow()
  {
    super.onDetachedFromWindow();
    NativeUnityFramework instance = NativeUnityFramework.getInstance();
    // indexOfChild(null) is -1, so a missing player skips removal. This path removes the player
    // without calling onHide.
    if (indexOfChild(instance.getUnityPlayer()) != -1)
    {
      // 포커스 해제
      NativeUnityFramework.getInstance().clearUnityFocus();
      removeView(instance.getUnityPlayer());
    }
    post(this::restoreWindowIfDetached);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    super.onSizeChanged(w, h, oldw, oldh);
    Log.d(logTag, "onSizeChanged : " + w + "/" + h);
    // A zero width or height returns early. Either way, the only effect is logging.
    if ((w == 0) || (h == 0))
    {
      return;
    }
    Log.d(logTag, "unity main texture resolution refresh");
  }

  @Override
  public void onWindowFocusChanged(boolean hasWindowFocus)
  {
    super.onWindowFocusChanged(hasWindowFocus);
    if (hasWindowFocus)
    {
      BaseUnityPlayer unityPlayer = NativeUnityFramework.getInstance().getUnityPlayer();
      if (unityPlayer != null)
      {
        // 결과는 사용하지 않는다
        indexOfChild(unityPlayer);
      }
    }
  }
}
