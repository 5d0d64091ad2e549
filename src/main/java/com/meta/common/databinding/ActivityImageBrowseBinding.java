/*
 * Abstract data binding for the activity_image_browse layout, exposing its root FrameLayout as
 * flRoot. Every inflate and bind helper ends in ViewDataBinding.inflateInternal or bind with this
 * layout id. Helpers without a component argument fill in DataBindingUtil's default component. The
 * versions that take a component explicitly are deprecated.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public abstract class ActivityImageBrowseBinding extends ViewDataBinding {
  /**
   * The layout's root view, passed in by the subclass constructor.
   */
  @NonNull
  public final FrameLayout flRoot;

  protected ActivityImageBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flRoot = flRoot;
  }

  @NonNull
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates into root and attaches only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_image_browse layout inflated with data binding.
   */
  public static ActivityImageBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImageBrowseBinding>inflateInternal(inflater, R.layout.activity_image_browse, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives a detached view, which the caller adds to a container.
    return ViewDataBinding.<ActivityImageBrowseBinding>inflateInternal(inflater, R.layout.activity_image_browse, null, false, component);
  }

  @Deprecated
  public static ActivityImageBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (ActivityImageBrowseBinding)bind(component, view, R.layout.activity_image_browse);
  }
}
