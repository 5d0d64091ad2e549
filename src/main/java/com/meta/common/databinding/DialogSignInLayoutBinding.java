/*
 * Declares the view fields of the sign-in dialog layout as a data-binding base class, with static
 * factories that inflate or bind that layout. The plain overloads add the library's default
 * binding component and forward to the deprecated ones. Those pass R.layout.dialog_sign_in_layout
 * to ViewDataBinding's inflateInternal or bind helpers. Concrete subclasses in this package build
 * the views array and call the protected constructor with each field in a fixed order.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.common.R;
import com.meta.common.widget.round.RoundLayout;

public abstract class DialogSignInLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout clSignDay;

  @NonNull
  public final RoundLayout clSignInRoot;

  @NonNull
  public final LinearLayoutCompat llSignDayCount;

  @NonNull
  public final RecyclerView rvSignContent;

  @NonNull
  public final LottieAnimationView signLottieAnim;

  @NonNull
  public final TextView tvSignDayCount;

  @NonNull
  public final TextView tvSignDayHint;

  @NonNull
  public final TextView tvSignInHint;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vMark;

  /**
   * Parameter order is a contract with the subclasses, which cast their bindings array slots by
   * position. The subclasses in this package pass 0 for _localFieldCount.
   */
  protected DialogSignInLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, ConstraintLayout clSignDay, RoundLayout clSignInRoot,
      LinearLayoutCompat llSignDayCount, RecyclerView rvSignContent,
      LottieAnimationView signLottieAnim, TextView tvSignDayCount, TextView tvSignDayHint,
      TextView tvSignInHint, TextView tvTitle, View vMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.clSignDay = clSignDay;
    this.clSignInRoot = clSignInRoot;
    this.llSignDayCount = llSignDayCount;
    this.rvSignContent = rvSignContent;
    this.signLottieAnim = signLottieAnim;
    this.tvSignDayCount = tvSignDayCount;
    this.tvSignDayHint = tvSignDayHint;
    this.tvSignInHint = tvSignInHint;
    this.tvTitle = tvTitle;
    this.vMark = vMark;
  }

  @NonNull
  public static DialogSignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one was set with
    // setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogSignInLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogSignInLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is handed straight to inflation, so with true the view is added to root during
    // inflate.
    return ViewDataBinding.<DialogSignInLayoutBinding>inflateInternal(inflater, R.layout.dialog_sign_in_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogSignInLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogSignInLayoutBinding>inflateInternal(inflater, R.layout.dialog_sign_in_layout, null, false, component);
  }

  @Deprecated
  public static DialogSignInLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the data binding library which layout the view came from, and the
    // returned binding is cast to this base type.
    return (DialogSignInLayoutBinding)bind(component, view, R.layout.dialog_sign_in_layout);
  }
}
