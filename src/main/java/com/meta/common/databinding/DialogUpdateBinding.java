/*
 * Base data-binding class for the update dialog layout, holding its fourteen views as final fields
 * plus static factories that inflate or bind R.layout.dialog_update. The plain overloads add
 * DataBindingUtil's default component and forward to the deprecated ones. Those hand the layout id
 * to ViewDataBinding's inflateInternal or bind. A subclass builds the views array and calls the
 * protected constructor, whose parameter order it must match exactly.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.round.RoundLayout;

public abstract class DialogUpdateBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final DrawableTextView btnUpdateCancel;

  @NonNull
  public final DrawableTextView btnUpdateConfirm;

  /**
   * A layout guide rather than visible content, exposed the same way as the other views.
   */
  @NonNull
  public final Guideline glineV6;

  @NonNull
  public final ImageView ivHeaderLogo;

  @NonNull
  public final LinearLayoutCompat llUpdateTopVersion;

  @NonNull
  public final RoundLayout rlVersionContentRange;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final ScrollView svUpdateVersionContent;

  @NonNull
  public final TextView tvUpdateBottomHint;

  @NonNull
  public final TextView tvUpdateTopTitle;

  @NonNull
  public final TextView tvUpdateTopVersion;

  @NonNull
  public final TextView tvUpdateVersionContent;

  /**
   * Each argument is assigned to the field of the same name. The two Space parameters come in the
   * order spaceEnd then spaceStart, and a subclass's casts must follow that order.
   */
  protected DialogUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, DrawableTextView btnUpdateCancel, DrawableTextView btnUpdateConfirm,
      Guideline glineV6, ImageView ivHeaderLogo, LinearLayoutCompat llUpdateTopVersion,
      RoundLayout rlVersionContentRange, Space spaceEnd, Space spaceStart,
      ScrollView svUpdateVersionContent, TextView tvUpdateBottomHint, TextView tvUpdateTopTitle,
      TextView tvUpdateTopVersion, TextView tvUpdateVersionContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnUpdateCancel = btnUpdateCancel;
    this.btnUpdateConfirm = btnUpdateConfirm;
    this.glineV6 = glineV6;
    this.ivHeaderLogo = ivHeaderLogo;
    this.llUpdateTopVersion = llUpdateTopVersion;
    this.rlVersionContentRange = rlVersionContentRange;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
    this.svUpdateVersionContent = svUpdateVersionContent;
    this.tvUpdateBottomHint = tvUpdateBottomHint;
    this.tvUpdateTopTitle = tvUpdateTopTitle;
    this.tvUpdateTopVersion = tvUpdateTopVersion;
    this.tvUpdateVersionContent = tvUpdateVersionContent;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is whatever was last set on DataBindingUtil, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params derived from
    // a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static DialogUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards attachToRoot unchanged, so with true and a non-null root the inflated view is added
    // to root.
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogUpdateBinding>inflateInternal(inflater, R.layout.dialog_update, null, false, component);
  }

  @Deprecated
  public static DialogUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id identifies which layout the view was inflated from, and the returned binding
    // is cast to this base type.
    return (DialogUpdateBinding)bind(component, view, R.layout.dialog_update);
  }
}
