/*
 * Exposes the id-bearing views of the round radio button layout and one bindable
 * BarrageModel.BarrageInfoBean variable. Bindings are created by inflating or binding
 * R.layout.layout_radio_btn_round. All inflate and bind overloads reach ViewDataBinding's internal
 * helpers with that layout id. The variable is read through getInfoBean and written only through
 * the abstract setInfoBean. The concrete subclass supplies setInfoBean and passes the cast views
 * into the constructor.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.entity.BarrageModel;
import com.meta.common.widget.DrawableTextView;

public abstract class LayoutRadioBtnRoundBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout btnContainer;

  @NonNull
  public final FrameLayout flLabelContainer;

  @NonNull
  public final RadioButton ivSelect;

  @NonNull
  public final TextView tvBarrageInfo;

  /**
   * A DrawableTextView, the module's own TextView type, located by R.id.tv_num.
   */
  @NonNull
  public final DrawableTextView tvNum;

  @Bindable
  protected BarrageModel.BarrageInfoBean infoBean;

  protected LayoutRadioBtnRoundBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout btnContainer, FrameLayout flLabelContainer, RadioButton ivSelect,
      TextView tvBarrageInfo, DrawableTextView tvNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnContainer = btnContainer;
    this.flLabelContainer = flLabelContainer;
    this.ivSelect = ivSelect;
    this.tvBarrageInfo = tvBarrageInfo;
    this.tvNum = tvNum;
  }

  /**
   * The concrete subclass decides how the value is stored. Null is accepted.
   */
  public abstract void setInfoBean(@Nullable BarrageModel.BarrageInfoBean infoBean);

  /**
   * Returns whatever setInfoBean last stored, or null if it was never called.
   */
  @Nullable
  public BarrageModel.BarrageInfoBean getInfoBean() {
    return infoBean;
  }

  @NonNull
  public static LayoutRadioBtnRoundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Pass attachToRoot true only with a non-null root. Otherwise root only supplies layout params.
   */
  @NonNull
  public static LayoutRadioBtnRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutRadioBtnRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component is forwarded unchanged to inflateInternal together with this layout id.
    return ViewDataBinding.<LayoutRadioBtnRoundBinding>inflateInternal(inflater, R.layout.layout_radio_btn_round, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutRadioBtnRoundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and no attaching.
    return ViewDataBinding.<LayoutRadioBtnRoundBinding>inflateInternal(inflater, R.layout.layout_radio_btn_round, null, false, component);
  }

  public static LayoutRadioBtnRoundBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutRadioBtnRoundBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from R.layout.layout_radio_btn_round, because
    // ViewDataBinding.bind looks up the binding by that id.
    return (LayoutRadioBtnRoundBinding)bind(component, view, R.layout.layout_radio_btn_round);
  }
}
