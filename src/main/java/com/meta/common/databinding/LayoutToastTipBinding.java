/*
 * Declares the data-binding type for layout_toast_tip, exposing four child views as final fields,
 * while the concrete work of mapping views and tracking rebinds happens in a subclass built by the
 * data binding library. Each static inflate and bind method routes to ViewDataBinding with this
 * layout's id. Passing no component uses DataBindingUtil.getDefaultComponent. The fields are set
 * once in the protected constructor and never reassigned.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

@SuppressWarnings("unused")
public abstract class LayoutToastTipBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout flStatus;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTips;

  /**
   * Called from the subclass with views already pulled out of the layout; _localFieldCount is the
   * number of observable fields the subclass tracks.
   */
  protected LayoutToastTipBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout flStatus, ImageView ivStatus, TextView tvContent, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flStatus = flStatus;
    this.ivStatus = ivStatus;
    this.tvContent = tvContent;
    this.tvTips = tvTips;
  }

  @NonNull
  public static LayoutToastTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default binding component and no parent, so the root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutToastTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutToastTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // inflateInternal inflates layout_toast_tip and returns the binding the data binding library
    // creates for it; the explicit type argument fixes the return type.
    return ViewDataBinding.<LayoutToastTipBinding>inflateInternal(inflater, R.layout.layout_toast_tip, parent, attachToParent, component);
  }

  @NonNull
  @Deprecated
  public static LayoutToastTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with parent null and attachToParent false.
    return ViewDataBinding.<LayoutToastTipBinding>inflateInternal(inflater, R.layout.layout_toast_tip, null, false, component);
  }

  public static LayoutToastTipBinding bind(@NonNull View view) {
    // Binds a view inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutToastTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The protected ViewDataBinding.bind resolves the binding for this layout id; the cast narrows
    // its general ViewDataBinding result to this type.
    return (LayoutToastTipBinding)bind(component, view, R.layout.layout_toast_tip);
  }
}
