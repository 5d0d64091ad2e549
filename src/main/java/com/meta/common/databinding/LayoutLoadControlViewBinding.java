/*
 * Declares the typed view fields and factory methods for the load-control layout under data
 * binding: a progress bar and a text view. Each inflate or bind overload that takes no component
 * fills in DataBindingUtil's default one. It then delegates to ViewDataBinding, which inflates or
 * maps the layout and returns the concrete binding. The class is abstract, so instances come only
 * through that path.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public abstract class LayoutLoadControlViewBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLoad;

  @NonNull
  public final TextView tvContent;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the subclass in this
   * package passes zero.
   */
  protected LayoutLoadControlViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLoad, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLoad = pbLoad;
    this.tvContent = tvContent;
  }

  @NonNull
  public static LayoutLoadControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLoadControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutLoadControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates layout_load_control_view and wraps it in a binding; when
    // attachToRoot is true, the view is also added to root.
    return ViewDataBinding.<LayoutLoadControlViewBinding>inflateInternal(inflater, R.layout.layout_load_control_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static LayoutLoadControlViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutLoadControlViewBinding>inflateInternal(inflater, R.layout.layout_load_control_view, null, false, component);
  }

  public static LayoutLoadControlViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLoadControlViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, so that the framework
    // returns this type's implementation.
    return (LayoutLoadControlViewBinding)bind(component, view, R.layout.layout_load_control_view);
  }
}
