/*
 * Typed binding for the layout_light_load layout that exposes its single ProgressBar. Each bind
 * and inflate overload ends in ViewDataBinding's bind or inflateInternal with that layout id, and
 * uses DataBindingUtil's default component unless a deprecated overload is given one.
 */
package com.meta.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public abstract class LayoutLightLoadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar pbLightLoad;

  /**
   * Takes the progress bar that the subclass found by id, and passes _localFieldCount through to
   * the parent's tracking of observed fields.
   */
  protected LayoutLightLoadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar pbLightLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pbLightLoad = pbLightLoad;
  }

  public static LayoutLightLoadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutLightLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root so the inflater can use its layout params, and attachToRoot decides whether the
    // view is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutLightLoadBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutLightLoadBinding)bind(component, view, R.layout.layout_light_load);
  }

  @Deprecated
  @NonNull
  public static LayoutLightLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (LayoutLightLoadBinding)inflateInternal(inflater, R.layout.layout_light_load, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutLightLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutLightLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, so the returned root has no parent.
    return (LayoutLightLoadBinding)inflateInternal(inflater, R.layout.layout_light_load, null, false, component);
  }
}
