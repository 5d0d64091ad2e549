/*
 * Typed binding for the base_title_bar_layout layout. It holds the toolbar, its container, three
 * image views, two text views and a divider view as final fields, each set once at construction.
 * Every bind and inflate overload funnels into ViewDataBinding's bind or inflateInternal with that
 * layout id. The overloads without a component argument supply DataBindingUtil's default
 * component, and the deprecated ones let the caller pass one.
 */
package com.meta.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public abstract class BaseTitleBarLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar customToolbar;

  @NonNull
  public final ImageView ivToolbarCenter;

  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final ImageView ivToolbarRight;

  /**
   * Container for the title bar's contents, and the layout must declare it as a RelativeLayout
   * because the subclass casts it to that type.
   */
  @NonNull
  public final RelativeLayout rootBarLayout;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View viewToolbarDividingLine;

  /**
   * Receives the views in alphabetical field order, not layout order. A subclass must pass each
   * view to its matching parameter, because the casts would not catch two swapped views of the
   * same type.
   */
  protected BaseTitleBarLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar customToolbar, ImageView ivToolbarCenter, ImageView ivToolbarLeft,
      ImageView ivToolbarRight, RelativeLayout rootBarLayout, TextView tvToolbarRight,
      TextView tvToolbarTitle, View viewToolbarDividingLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.customToolbar = customToolbar;
    this.ivToolbarCenter = ivToolbarCenter;
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.rootBarLayout = rootBarLayout;
    this.tvToolbarRight = tvToolbarRight;
    this.tvToolbarTitle = tvToolbarTitle;
    this.viewToolbarDividingLine = viewToolbarDividingLine;
  }

  public static BaseTitleBarLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseTitleBarLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseTitleBarLayoutBinding)bind(component, view, R.layout.base_title_bar_layout);
  }

  @Deprecated
  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (BaseTitleBarLayoutBinding)inflateInternal(inflater, R.layout.base_title_bar_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BaseTitleBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent and attachToRoot false, so the caller must add the root
    // view to a hierarchy.
    return (BaseTitleBarLayoutBinding)inflateInternal(inflater, R.layout.base_title_bar_layout, null, false, component);
  }
}
