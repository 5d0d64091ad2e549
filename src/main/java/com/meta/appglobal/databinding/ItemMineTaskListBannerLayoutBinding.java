/*
 * Abstract binding for item_mine_task_list_banner_layout that exposes eight views as public final
 * fields. They are two ConstraintLayouts, a RelativeLayout, an ImageView and four TextViews, one
 * of them the confirm button. The inflate overloads send the layout to inflateInternal. The bind
 * overloads rely on the appglobal mapper, which builds the Impl in its last case.
 */
package com.meta.appglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.meta.appglobal.R;

public abstract class ItemMineTaskListBannerLayoutBinding extends ViewDataBinding {
  /**
   * Typed as TextView, so callers get only TextView methods unless they cast.
   */
  @NonNull
  public final TextView btnItemTaskConfirm;

  @NonNull
  public final ConstraintLayout clBg;

  /**
   * The layout's root is slot 0 in the subclass; clBg is a different view, slot 1.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivItemTaskRewardImg;

  @NonNull
  public final RelativeLayout rlTextContainer;

  @NonNull
  public final TextView tvItemTaskDesc;

  @NonNull
  public final TextView tvItemTaskRewardValue;

  @NonNull
  public final TextView tvItemTaskTitle;

  /**
   * Parameter order is alphabetical by field name, so the subclass maps its slot numbers onto it
   * out of order.
   */
  protected ItemMineTaskListBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnItemTaskConfirm,
      ConstraintLayout clBg,
      ConstraintLayout clRoot,
      ImageView ivItemTaskRewardImg,
      RelativeLayout rlTextContainer,
      TextView tvItemTaskDesc,
      TextView tvItemTaskRewardValue,
      TextView tvItemTaskTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnItemTaskConfirm = btnItemTaskConfirm;
    this.clBg = clBg;
    this.clRoot = clRoot;
    this.ivItemTaskRewardImg = ivItemTaskRewardImg;
    this.rlTextContainer = rlTextContainer;
    this.tvItemTaskDesc = tvItemTaskDesc;
    this.tvItemTaskRewardValue = tvItemTaskRewardValue;
    this.tvItemTaskTitle = tvItemTaskTitle;
  }

  @NonNull
  public static ItemMineTaskListBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates through the two-argument form with DataBindingUtil's default component, which
    // gives an unattached root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMineTaskListBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemMineTaskListBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the banner layout; with attachToRoot true the new view is added to root.
    return ViewDataBinding.<ItemMineTaskListBannerLayoutBinding>inflateInternal(inflater, R.layout.item_mine_task_list_banner_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemMineTaskListBannerLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemMineTaskListBannerLayoutBinding>inflateInternal(inflater, R.layout.item_mine_task_list_banner_layout, null, false, component);
  }

  public static ItemMineTaskListBannerLayoutBinding bind(@NonNull View view) {
    // The view must be the root tagged layout/item_mine_task_list_banner_layout_0, or the mapper
    // throws.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMineTaskListBannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches the binding that the mapper's fallback branch returns for this layout.
    return (ItemMineTaskListBannerLayoutBinding)bind(component, view, R.layout.item_mine_task_list_banner_layout);
  }
}
