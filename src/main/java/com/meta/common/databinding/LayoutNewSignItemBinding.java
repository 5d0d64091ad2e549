/*
 * Holds typed references to the fifteen views of the sign item layout and provides static ways to
 * build them. You can either inflate R.layout.layout_new_sign_item or bind a view that was already
 * inflated from it. Every inflate and bind overload ends in ViewDataBinding's internal helpers
 * with that layout id. Those helpers create a concrete subclass, which casts each mapped view and
 * passes it into the constructor here. The views are held only in final fields, and there are no
 * binding variables.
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
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.round.RoundSignLayout;

public abstract class LayoutNewSignItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCycleNormalBottom;

  @NonNull
  public final ConstraintLayout clCycleNormalTop;

  /**
   * A second RoundSignLayout, located inside the root by R.id.cl_sigin_root rather than being the
   * root itself.
   */
  @NonNull
  public final RoundSignLayout clSiginRoot;

  @NonNull
  public final Guideline gHorLinePercent;

  @NonNull
  public final Guideline gVerLinePercent;

  /**
   * A ConstraintLayout Group, so setting its visibility applies to every view it references in the
   * layout.
   */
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

  /**
   * The layout's root view. The subclasses fill it from slot 0 of the mapped view array, which has
   * no entry in their id table.
   */
  @NonNull
  public final RoundSignLayout rlSignRoot;

  @NonNull
  public final TextView tvSignCoinCount;

  @NonNull
  public final TextView tvSignItemTitle;

  @NonNull
  public final TextView tvSignPropCount;

  @NonNull
  public final View vMark;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Both subclasses pass
   * 0 because this layout binds no expressions.
   */
  protected LayoutNewSignItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCycleNormalBottom, ConstraintLayout clCycleNormalTop,
      RoundSignLayout clSiginRoot, Guideline gHorLinePercent, Guideline gVerLinePercent,
      Group groupSignCoin, Group groupSignProp, ImageView ivCoinCount, ImageView ivGetReward,
      ImageView ivPropCount, RoundSignLayout rlSignRoot, TextView tvSignCoinCount,
      TextView tvSignItemTitle, TextView tvSignPropCount, View vMark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCycleNormalBottom = clCycleNormalBottom;
    this.clCycleNormalTop = clCycleNormalTop;
    this.clSiginRoot = clSiginRoot;
    this.gHorLinePercent = gHorLinePercent;
    this.gVerLinePercent = gVerLinePercent;
    this.groupSignCoin = groupSignCoin;
    this.groupSignProp = groupSignProp;
    this.ivCoinCount = ivCoinCount;
    this.ivGetReward = ivGetReward;
    this.ivPropCount = ivPropCount;
    this.rlSignRoot = rlSignRoot;
    this.tvSignCoinCount = tvSignCoinCount;
    this.tvSignItemTitle = tvSignItemTitle;
    this.tvSignPropCount = tvSignPropCount;
    this.vMark = vMark;
  }

  /**
   * Delegates to the component overload, which inflates with a null root and attachToRoot false,
   * so the returned root has no parent.
   */
  @NonNull
  public static LayoutNewSignItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot false, root only supplies layout params. With true, the inflated view is
   * also added to root, so root must then be non-null.
   */
  @NonNull
  public static LayoutNewSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes the component straight to inflateInternal, which inflates this layout id and returns
   * the binding built for it.
   */
  @Deprecated
  @NonNull
  public static LayoutNewSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutNewSignItemBinding>inflateInternal(inflater, R.layout.layout_new_sign_item, root, attachToRoot, component);
  }

  /**
   * Equivalent to the four-argument form with a null root and attachToRoot false.
   */
  @Deprecated
  @NonNull
  public static LayoutNewSignItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutNewSignItemBinding>inflateInternal(inflater, R.layout.layout_new_sign_item, null, false, component);
  }

  /**
   * Binds a view that was already inflated from R.layout.layout_new_sign_item, using the default
   * component.
   */
  public static LayoutNewSignItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutNewSignItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on ViewDataBinding.bind returning the binding for this layout id. A view
    // from another layout would not yield this type.
    return (LayoutNewSignItemBinding)bind(component, view, R.layout.layout_new_sign_item);
  }
}
