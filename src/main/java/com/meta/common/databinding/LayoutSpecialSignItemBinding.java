package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.round.RoundSignLayout;

public abstract class LayoutSpecialSignItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCycleLastBottom;

  @NonNull
  public final ConstraintLayout clCycleLastTop;

  @NonNull
  public final RoundSignLayout clSiginRoot;

  /**
   * Container whose visibility is presumably switched against groupMulite. No code here sets
   * visibility, so callers own that logic.
   */
  @NonNull
  public final ConstraintLayout clSigleReward;

  @NonNull
  public final Guideline gHorLinePercent;

  @NonNull
  public final Guideline gVerLinePercent;

  @NonNull
  public final Group groupMulite;

  @NonNull
  public final Group groupSingle;

  @NonNull
  public final ImageView ivCycleIcon;

  @NonNull
  public final ImageView ivCycleMultiCoin;

  @NonNull
  public final ImageView ivCycleMultiProp;

  @NonNull
  public final ImageView ivGetReward;

  /**
   * In both subclasses this is slot 0, the layout's root view, so it is the same object that
   * getRoot returns. clSiginRoot is a separate RoundSignLayout inside it.
   */
  @NonNull
  public final RoundSignLayout rlSignRoot;

  @NonNull
  public final TextView tvCoinCount;

  @NonNull
  public final TextView tvCycleMultiCoinCount;

  @NonNull
  public final TextView tvCycleMultiPropCount;

  @NonNull
  public final TextView tvSignItemTitle;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vMark;

  /**
   * Subclasses supply the views already cast from their binding arrays. A view whose type differs
   * from the declared parameter fails in the subclass before this constructor runs.
   */
  protected LayoutSpecialSignItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCycleLastBottom, ConstraintLayout clCycleLastTop,
      RoundSignLayout clSiginRoot, ConstraintLayout clSigleReward, Guideline gHorLinePercent,
      Guideline gVerLinePercent, Group groupMulite, Group groupSingle, ImageView ivCycleIcon,
      ImageView ivCycleMultiCoin, ImageView ivCycleMultiProp, ImageView ivGetReward,
      RoundSignLayout rlSignRoot, TextView tvCoinCount, TextView tvCycleMultiCoinCount,
      TextView tvCycleMultiPropCount, TextView tvSignItemTitle, View vMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCycleLastBottom = clCycleLastBottom;
    this.clCycleLastTop = clCycleLastTop;
    this.clSiginRoot = clSiginRoot;
    this.clSigleReward = clSigleReward;
    this.gHorLinePercent = gHorLinePercent;
    this.gVerLinePercent = gVerLinePercent;
    this.groupMulite = groupMulite;
    this.groupSingle = groupSingle;
    this.ivCycleIcon = ivCycleIcon;
    this.ivCycleMultiCoin = ivCycleMultiCoin;
    this.ivCycleMultiProp = ivCycleMultiProp;
    this.ivGetReward = ivGetReward;
    this.rlSignRoot = rlSignRoot;
    this.tvCoinCount = tvCoinCount;
    this.tvCycleMultiCoinCount = tvCycleMultiCoinCount;
    this.tvCycleMultiPropCount = tvCycleMultiPropCount;
    this.tvSignItemTitle = tvSignItemTitle;
    this.vMark = vMark;
  }

  /**
   * Binds with the library's default component, which is null unless the app has installed one.
   */
  public static LayoutSpecialSignItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LayoutSpecialSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSpecialSignItemBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of some variant of layout_special_sign_item. The library reads its tag
    // to decide which of the two subclasses to construct.
    return (LayoutSpecialSignItemBinding)bind(component, view, R.layout.layout_special_sign_item);
  }

  @Deprecated
  @NonNull
  public static LayoutSpecialSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the resource variant that matches the current configuration, so the binding class
    // returned depends on screen width.
    return (LayoutSpecialSignItemBinding)inflateInternal(inflater, R.layout.layout_special_sign_item, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutSpecialSignItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the inflater ignores the root's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutSpecialSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument inflate with a null parent and no attaching.
    return (LayoutSpecialSignItemBinding)inflateInternal(inflater, R.layout.layout_special_sign_item, null, false, component);
  }
}
