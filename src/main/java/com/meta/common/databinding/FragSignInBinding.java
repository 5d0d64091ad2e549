/*
 * Data-binding base for the sign-in fragment layout, exposing its single LottieAnimationView and
 * static factories that inflate or bind R.layout.frag_sign_in through the default binding
 * component.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.common.R;

public abstract class FragSignInBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieAnim;

  /**
   * A subclass supplies the lottieAnim view found in the layout, and the base only stores it.
   */
  protected FragSignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieAnim) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieAnim = lottieAnim;
  }

  @NonNull
  public static FragSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards attachToRoot as given, so with true the inflated view is added to root during
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached from any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static FragSignInBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragSignInBinding>inflateInternal(inflater, R.layout.frag_sign_in, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragSignInBinding>inflateInternal(inflater, R.layout.frag_sign_in, null, false, component);
  }

  @Deprecated
  public static FragSignInBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout's binding to create for the view, and the
    // result is cast to this base type.
    return (FragSignInBinding)bind(component, view, R.layout.frag_sign_in);
  }
}
