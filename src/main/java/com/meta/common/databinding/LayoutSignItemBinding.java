package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.round.RoundSignLayout;

public abstract class LayoutSignItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundSignLayout clSiginRoot;

  @NonNull
  public final Guideline gline3;

  @NonNull
  public final Guideline gline6;

  @NonNull
  public final Guideline glineSv5;

  @NonNull
  public final Guideline glineV5;

  @NonNull
  public final Group groupSignCoin;

  @NonNull
  public final Group groupSignProp;

  @NonNull
  public final ImageView ivCoinCount;

  @NonNull
  public final ImageView ivGetReward;

  @NonNull
  public final ImageView ivPropCount;

  @NonNull
  public final TextView tvSignCoinCount;

  @NonNull
  public final TextView tvSignItemTitle;

  @NonNull
  public final TextView tvSignPropCount;

  /**
   * Subclasses pass views already located in the inflated tree. Each field is set once and never
   * reassigned, so the view references stay fixed for the life of the binding.
   */
  protected LayoutSignItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundSignLayout clSiginRoot, Guideline gline3, Guideline gline6, Guideline glineSv5,
      Guideline glineV5, Group groupSignCoin, Group groupSignProp, ImageView ivCoinCount,
      ImageView ivGetReward, ImageView ivPropCount, TextView tvSignCoinCount,
      TextView tvSignItemTitle, TextView tvSignPropCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSiginRoot = clSiginRoot;
    this.gline3 = gline3;
    this.gline6 = gline6;
    this.glineSv5 = glineSv5;
    this.glineV5 = glineV5;
    this.groupSignCoin = groupSignCoin;
    this.groupSignProp = groupSignProp;
    this.ivCoinCount = ivCoinCount;
    this.ivGetReward = ivGetReward;
    this.ivPropCount = ivPropCount;
    this.tvSignCoinCount = tvSignCoinCount;
    this.tvSignItemTitle = tvSignItemTitle;
    this.tvSignPropCount = tvSignPropCount;
  }

  /**
   * Uses the library's default component, which is null unless the app has installed one.
   */
  public static LayoutSignItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSignItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding class to build, so view must be the root of an
    // inflated layout_sign_item. The cast relies on the chosen class extending this one.
    return (LayoutSignItemBinding)bind(component, view, R.layout.layout_sign_item);
  }

  @Deprecated
  @NonNull
  public static LayoutSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one call. attachToRoot is passed to the inflater unchanged,
    // and the binding is built for the inflated layout root in either case.
    return (LayoutSignItemBinding)inflateInternal(inflater, R.layout.layout_sign_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSignItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflater ignores the root's layout params and the view is not
    // attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null parent and no attaching.
    return (LayoutSignItemBinding)inflateInternal(inflater, R.layout.layout_sign_item, null, false, component);
  }
}
