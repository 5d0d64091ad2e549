/*
 * Exposes typed references to the six views of the dialog_task_reward layout (a confirm button, an
 * image, two Lottie animations, a description text and a coin view) and static ways to inflate
 * that layout or wrap a view that is already inflated. Each overload without a component argument
 * passes DataBindingUtil's default component to the overload that takes one, and those end in
 * ViewDataBinding's inflateInternal or bind with this layout's id. The constructor only stores the
 * views it is handed; DialogTaskRewardBindingImpl finds them in the hierarchy.
 */
package com.meta.appglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.appglobal.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.coin.CoinView;

public abstract class DialogTaskRewardBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnTaskRewardConfirm;

  @NonNull
  public final ImageView ivTaskRewardImg;

  @NonNull
  public final LottieAnimationView lavTaskRewardCenterBg;

  @NonNull
  public final LottieAnimationView lavTaskRewardCoin;

  @NonNull
  public final TextView tvTaskRewardDesc;

  @NonNull
  public final CoinView vCoin;

  protected DialogTaskRewardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnTaskRewardConfirm, ImageView ivTaskRewardImg,
      LottieAnimationView lavTaskRewardCenterBg, LottieAnimationView lavTaskRewardCoin,
      TextView tvTaskRewardDesc, CoinView vCoin) {
    // The super call records the binding component, the root view and the count of observed
    // fields, which DialogTaskRewardBindingImpl passes as zero; the view fields are only assigned
    // after it.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTaskRewardConfirm = btnTaskRewardConfirm;
    this.ivTaskRewardImg = ivTaskRewardImg;
    this.lavTaskRewardCenterBg = lavTaskRewardCenterBg;
    this.lavTaskRewardCoin = lavTaskRewardCoin;
    this.tvTaskRewardDesc = tvTaskRewardDesc;
    this.vCoin = vCoin;
  }

  @NonNull
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so LayoutInflater gives the returned root no parent layout params
    // and the caller must attach it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether the view
    // is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTaskRewardBinding>inflateInternal(inflater, R.layout.dialog_task_reward, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static DialogTaskRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogTaskRewardBinding>inflateInternal(inflater, R.layout.dialog_task_reward, null, false, component);
  }

  public static DialogTaskRewardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTaskRewardBinding bind(@NonNull View view, @Nullable Object component) {
    // Passing this layout's id makes the library bind the view as dialog_task_reward, which is why
    // the result can be cast to this type.
    return (DialogTaskRewardBinding)bind(component, view, R.layout.dialog_task_reward);
  }
}
