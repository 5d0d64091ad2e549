/*
 * Abstract binding exposing the fl_container FrameLayout of fragme_unity_show_view. The static
 * bind and inflate overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which take an explicit component. Every path therefore ends in bind or
 * inflateInternal with the same layout id, and the result is cast to this type.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

/**
 * Binding for fragme_unity_show_view: the container the Unity view is added to.
 */
public abstract class FragmeUnityShowViewBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flContainer;

  protected FragmeUnityShowViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // The container is fixed at construction; subclasses pass the view found in the inflated
    // layout.
    this.flContainer = flContainer;
  }

  public static FragmeUnityShowViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmeUnityShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmeUnityShowViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmeUnityShowViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragme_unity_show_view layout.
    return (FragmeUnityShowViewBinding)bind(component, view, R.layout.fragme_unity_show_view);
  }

  @Deprecated
  @NonNull
  public static FragmeUnityShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmeUnityShowViewBinding)inflateInternal(inflater, R.layout.fragme_unity_show_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmeUnityShowViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root to a hierarchy
    // itself.
    return (FragmeUnityShowViewBinding)inflateInternal(inflater, R.layout.fragme_unity_show_view, null, false, component);
  }
}
