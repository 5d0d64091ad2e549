/*
 * Typed binding for the base_activity_frag layout that exposes its FrameLayout so callers can put
 * content into it. Every bind and inflate overload resolves to ViewDataBinding's bind or
 * inflateInternal with that layout id. The non-deprecated overloads fill in DataBindingUtil's
 * default component, and the deprecated ones take a component from the caller.
 */
package com.meta.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public abstract class BaseActivityFragBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentLayout;

  /**
   * Stores the view found for the fragment_layout id, which the concrete subclass passes in after
   * mapping the root's views.
   */
  protected BaseActivityFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLayout = fragmentLayout;
  }

  /**
   * Attaches to a view of this layout that is already inflated, instead of inflating a new one.
   */
  public static BaseActivityFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseActivityFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseActivityFragBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseActivityFragBinding)bind(component, view, R.layout.base_activity_frag);
  }

  @Deprecated
  @NonNull
  public static BaseActivityFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BaseActivityFragBinding)inflateInternal(inflater, R.layout.base_activity_frag, root, attachToRoot, component);
  }

  @NonNull
  public static BaseActivityFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseActivityFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return (BaseActivityFragBinding)inflateInternal(inflater, R.layout.base_activity_frag, null, false, component);
  }
}
