/*
 * Abstract data binding for the layout_empty_data layout, holding its root LinearLayout, image and
 * text as final fields. The three-argument and one-argument factories pass DataBindingUtil's
 * default component to the deprecated overloads. Those call ViewDataBinding's bind or
 * inflateInternal with R.layout.layout_empty_data and cast to this type.
 * LayoutEmptyDataBindingImpl below supplies the views in the order of this constructor's
 * parameters.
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
 * Binding for layout_empty_data, the empty-list row of ListAdapter; rootNoData is the root.
 */
public abstract class LayoutEmptyDataBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout rootNoData;

  @NonNull
  public final android.widget.ImageView ivNoData;

  @NonNull
  public final android.widget.TextView tvNoData;

  /**
   * _localFieldCount is the count of observed fields; LayoutEmptyDataBindingImpl passes zero.
   */
  protected LayoutEmptyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout rootNoData,
      android.widget.ImageView ivNoData,
      android.widget.TextView tvNoData) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootNoData = rootNoData;
    this.ivNoData = ivNoData;
    this.tvNoData = tvNoData;
  }

  /**
   * For a view already inflated from layout_empty_data, so an existing row can be bound without
   * inflating again.
   */
  public static LayoutEmptyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutEmptyDataBinding bind(@NonNull View view, @Nullable Object component) {
    // The binding class is chosen by layout id, so a view from another layout makes the cast fail.
    return (LayoutEmptyDataBinding)bind(component, view, R.layout.layout_empty_data);
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is also added to root.
    return (LayoutEmptyDataBinding)inflateInternal(inflater, R.layout.layout_empty_data, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's layout_ attributes are not resolved against any
    // parent.
    return (LayoutEmptyDataBinding)inflateInternal(inflater, R.layout.layout_empty_data, null, false, component);
  }
}
