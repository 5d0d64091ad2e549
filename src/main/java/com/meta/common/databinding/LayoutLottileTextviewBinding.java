/*
 * Declares the fields and factories for the layout_lottile_textview data binding: a
 * ConstraintLayout root, an image, a Lottie animation view and a hint text. The overloads that
 * take no component substitute DataBindingUtil's default. All of them end in ViewDataBinding,
 * which inflates or maps the layout and returns the matching concrete binding.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.common.R;

public abstract class LayoutLottileTextviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LottieAnimationView lottieRoomStatus;

  @NonNull
  public final TextView tvInRoomHint;

  /**
   * Child views arrive already typed from the subclass's mapped array; this constructor only
   * stores them.
   */
  protected LayoutLottileTextviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clRoot, ImageView ivRight,
      LottieAnimationView lottieRoomStatus, TextView tvInRoomHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clRoot = clRoot;
    this.ivRight = ivRight;
    this.lottieRoomStatus = lottieRoomStatus;
    this.tvInRoomHint = tvInRoomHint;
  }

  @NonNull
  public static LayoutLottileTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLottileTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLottileTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The non-deprecated overloads reach this method with the default component; when attachToRoot
    // is true, the inflated view is added to root.
    return ViewDataBinding.<LayoutLottileTextviewBinding>inflateInternal(inflater, R.layout.layout_lottile_textview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutLottileTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLottileTextviewBinding>inflateInternal(inflater, R.layout.layout_lottile_textview, null, false, component);
  }

  public static LayoutLottileTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLottileTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the view having been inflated from this layout, so that the framework
    // hands back this type's implementation.
    return (LayoutLottileTextviewBinding)bind(component, view, R.layout.layout_lottile_textview);
  }
}
