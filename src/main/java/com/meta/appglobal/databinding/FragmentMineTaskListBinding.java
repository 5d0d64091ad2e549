/*
 * Gives typed access to the views of the fragment_mine_task_list layout: title bar images and
 * texts, a task progress text and ProgressBar, stage reward images, texts and a Lottie animation,
 * five guidelines, a SmartRefreshLayout, a RoundLayout and a VerticalRecyclerView. Two fields are
 * not views but nested bindings of included layouts, the refresh header and the load-more footer,
 * so their inner views are reached through them. The static inflate and bind overloads route
 * through DataBindingUtil's default component to ViewDataBinding's inflateInternal or bind, using
 * this layout's id.
 */
package com.meta.appglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.appglobal.R;
import com.meta.common.databinding.BoxLayoutRvRefreshHeaderBinding;
import com.meta.common.databinding.LayoutRvLoadmoreFooterBinding;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.recyclerview.VerticalRecyclerView;
import com.meta.common.widget.round.RoundLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class FragmentMineTaskListBinding extends ViewDataBinding {
  /**
   * This field is typed as a plain View, so only View methods such as setting a click listener are
   * available without a cast.
   */
  @NonNull
  public final View btnMineTaskStageReward;

  @NonNull
  public final ConstraintLayout clMineTaskTitleBar;

  @NonNull
  public final ConstraintLayout clTaskBg;

  /**
   * The five Guideline fields only position other views inside a ConstraintLayout and draw nothing
   * themselves.
   */
  @NonNull
  public final Guideline gCenter;

  @NonNull
  public final Guideline gH55;

  @NonNull
  public final Guideline gH90;

  @NonNull
  public final Guideline gV68;

  @NonNull
  public final Guideline gV90;

  @NonNull
  public final ImageView ivMineTaskHintImg;

  @NonNull
  public final ImageView ivMineTaskStageRewardInfoImg;

  @NonNull
  public final ImageView ivMineTaskTitleBarBack;

  @NonNull
  public final ImageView ivMineTaskTitleBarSign;

  @NonNull
  public final ImageView ivTaskTopBg;

  @NonNull
  public final LottieAnimationView lavMineTaskStageRewardInfoReceive;

  /**
   * This is a nested binding of the included footer layout, not a view. Its own fields expose the
   * footer's views, and getRoot() returns the footer's root view.
   */
  @NonNull
  public final LayoutRvLoadmoreFooterBinding loadMoreFooter;

  @NonNull
  public final ProgressBar pbMineTaskSchedule;

  /**
   * Like loadMoreFooter, this is a nested binding, here for the included refresh header layout.
   */
  @NonNull
  public final BoxLayoutRvRefreshHeaderBinding refreshHeader;

  @NonNull
  public final RoundLayout rlSrlListRoot;

  @NonNull
  public final VerticalRecyclerView rvList;

  @NonNull
  public final Space spaceMineTaskStageRewardInfoBg;

  /**
   * This is the pull-to-refresh container from the SmartRefreshLayout library.
   */
  @NonNull
  public final SmartRefreshLayout srlList;

  @NonNull
  public final TextView tvMineTaskScheduleHint;

  @NonNull
  public final TextView tvMineTaskScheduleValue;

  @NonNull
  public final TextView tvMineTaskStageRewardInfoHint;

  @NonNull
  public final TextView tvMineTaskStageRewardInfoValue;

  @NonNull
  public final TextView tvMineTaskTitleBarTitle;

  @NonNull
  public final DrawableTextView vMineTaskTitleBarSignUnread;

  /**
   * The parameters follow the alphabetical order of the fields, not the order of the layout.
   * FragmentMineTaskListBindingImpl must pass each view in exactly this position: several
   * neighbouring parameters share a type, so swapped arguments would still compile.
   */
  protected FragmentMineTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View btnMineTaskStageReward, ConstraintLayout clMineTaskTitleBar, ConstraintLayout clTaskBg,
      Guideline gCenter, Guideline gH55, Guideline gH90, Guideline gV68, Guideline gV90,
      ImageView ivMineTaskHintImg, ImageView ivMineTaskStageRewardInfoImg,
      ImageView ivMineTaskTitleBarBack, ImageView ivMineTaskTitleBarSign, ImageView ivTaskTopBg,
      LottieAnimationView lavMineTaskStageRewardInfoReceive,
      LayoutRvLoadmoreFooterBinding loadMoreFooter, ProgressBar pbMineTaskSchedule,
      BoxLayoutRvRefreshHeaderBinding refreshHeader, RoundLayout rlSrlListRoot,
      VerticalRecyclerView rvList, Space spaceMineTaskStageRewardInfoBg,
      SmartRefreshLayout srlList, TextView tvMineTaskScheduleHint, TextView tvMineTaskScheduleValue,
      TextView tvMineTaskStageRewardInfoHint, TextView tvMineTaskStageRewardInfoValue,
      TextView tvMineTaskTitleBarTitle, DrawableTextView vMineTaskTitleBarSignUnread) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMineTaskStageReward = btnMineTaskStageReward;
    this.clMineTaskTitleBar = clMineTaskTitleBar;
    this.clTaskBg = clTaskBg;
    this.gCenter = gCenter;
    this.gH55 = gH55;
    this.gH90 = gH90;
    this.gV68 = gV68;
    this.gV90 = gV90;
    this.ivMineTaskHintImg = ivMineTaskHintImg;
    this.ivMineTaskStageRewardInfoImg = ivMineTaskStageRewardInfoImg;
    this.ivMineTaskTitleBarBack = ivMineTaskTitleBarBack;
    this.ivMineTaskTitleBarSign = ivMineTaskTitleBarSign;
    this.ivTaskTopBg = ivTaskTopBg;
    this.lavMineTaskStageRewardInfoReceive = lavMineTaskStageRewardInfoReceive;
    this.loadMoreFooter = loadMoreFooter;
    this.pbMineTaskSchedule = pbMineTaskSchedule;
    this.refreshHeader = refreshHeader;
    this.rlSrlListRoot = rlSrlListRoot;
    this.rvList = rvList;
    this.spaceMineTaskStageRewardInfoBg = spaceMineTaskStageRewardInfoBg;
    this.srlList = srlList;
    this.tvMineTaskScheduleHint = tvMineTaskScheduleHint;
    this.tvMineTaskScheduleValue = tvMineTaskScheduleValue;
    this.tvMineTaskStageRewardInfoHint = tvMineTaskStageRewardInfoHint;
    this.tvMineTaskStageRewardInfoValue = tvMineTaskStageRewardInfoValue;
    this.tvMineTaskTitleBarTitle = tvMineTaskTitleBarTitle;
    this.vMineTaskTitleBarSignUnread = vMineTaskTitleBarSignUnread;
  }

  @NonNull
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root has no parent layout params until the caller
    // adds it somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root supplies layout params for the inflated view, and attachToRoot decides whether the view
    // is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMineTaskListBinding>inflateInternal(inflater, R.layout.fragment_mine_task_list, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentMineTaskListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This matches the four-argument overload called with no parent and no attachment.
    return ViewDataBinding.<FragmentMineTaskListBinding>inflateInternal(inflater, R.layout.fragment_mine_task_list, null, false, component);
  }

  public static FragmentMineTaskListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMineTaskListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated as this layout. Passing this layout's id is what makes
    // the cast to this type hold.
    return (FragmentMineTaskListBinding)bind(component, view, R.layout.fragment_mine_task_list);
  }
}
