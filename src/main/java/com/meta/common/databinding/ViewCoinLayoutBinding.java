/*
 * Holds typed references to the five child views of the coin layout (three image views and two
 * TickerView value displays) and offers static factories that either inflate that layout or bind
 * to a view already inflated from it. The short overloads fill in the default binding component
 * and delegate to the overloads that take a component, which pass this layout's resource id to the
 * base class. The concrete subclass supplies the view instances through the protected constructor.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.robinhood.ticker.TickerView;

public abstract class ViewCoinLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAddMoney;

  @NonNull
  public final ImageView ivCoinM1Icon;

  @NonNull
  public final ImageView ivCoinM2Icon;

  @NonNull
  public final TickerView tvCoinM1Value;

  @NonNull
  public final TickerView tvCoinM2Value;

  /**
   * Each view field is final and set only here, in parameter order, so the caller decides which
   * view fills which field; three of the arguments share the ImageView type, so a swapped order
   * still compiles but binds the wrong view.
   */
  protected ViewCoinLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAddMoney, ImageView ivCoinM1Icon, ImageView ivCoinM2Icon, TickerView tvCoinM1Value,
      TickerView tvCoinM2Value) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAddMoney = ivAddMoney;
    this.ivCoinM1Icon = ivCoinM1Icon;
    this.ivCoinM2Icon = ivCoinM2Icon;
    this.tvCoinM1Value = tvCoinM1Value;
    this.tvCoinM2Value = tvCoinM2Value;
  }

  public static ViewCoinLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCoinLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's resource id along with the view to the base class, then casts the
    // returned binding to this type.
    return (ViewCoinLayoutBinding)bind(component, view, R.layout.view_coin_layout);
  }

  @Deprecated
  @NonNull
  public static ViewCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewCoinLayoutBinding)inflateInternal(inflater, R.layout.view_coin_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCoinLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCoinLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root gets no layout params from a
    // parent and the caller must add it to a container itself.
    return (ViewCoinLayoutBinding)inflateInternal(inflater, R.layout.view_coin_layout, null, false, component);
  }
}
