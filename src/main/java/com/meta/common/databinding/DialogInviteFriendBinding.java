/*
 * Declares the typed view fields of the dialog_invite_friend data-binding layout and the static
 * entry points that create a binding for it. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind, which return an instance of a concrete subclass such
 * as DialogInviteFriendBindingImpl. The overloads without a component argument fill in
 * DataBindingUtil's default component. The overloads that take the component typed as Object are
 * deprecated. The fields are final and set only through the protected constructor, so subclasses
 * must locate every view before calling super.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public abstract class DialogInviteFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ConstraintLayout clInviterMsgRoot;

  @NonNull
  public final ImageView ivCopy;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ScrollView scrollDesc;

  @NonNull
  public final DrawableTextView tvBecomeFriend;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvInviteHint;

  @NonNull
  public final TextView tvInviterId;

  @NonNull
  public final TextView tvInviterName;

  @NonNull
  public final DrawableTextView tvMineUserCountryRegion;

  @NonNull
  public final DrawableTextView tvMineUserGenderAge;

  @NonNull
  public final ImageView vExpandView;

  @NonNull
  public final ImageView vMineUserConstellation;

  @NonNull
  public final View vSpanLine;

  /**
   * Subclasses pass the views already found in the inflated tree, in this parameter order, which
   * is alphabetical by field name and not the order of the views in the layout. _localFieldCount
   * is the number of observable local fields ViewDataBinding should track.
   */
  protected DialogInviteFriendBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, ConstraintLayout clInviterMsgRoot, ImageView ivCopy, ImageView ivHeader,
      ScrollView scrollDesc, DrawableTextView tvBecomeFriend, TextView tvDesc,
      TextView tvInviteHint, TextView tvInviterId, TextView tvInviterName,
      DrawableTextView tvMineUserCountryRegion, DrawableTextView tvMineUserGenderAge,
      ImageView vExpandView, ImageView vMineUserConstellation, View vSpanLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.clInviterMsgRoot = clInviterMsgRoot;
    this.ivCopy = ivCopy;
    this.ivHeader = ivHeader;
    this.scrollDesc = scrollDesc;
    this.tvBecomeFriend = tvBecomeFriend;
    this.tvDesc = tvDesc;
    this.tvInviteHint = tvInviteHint;
    this.tvInviterId = tvInviterId;
    this.tvInviterName = tvInviterName;
    this.tvMineUserCountryRegion = tvMineUserCountryRegion;
    this.tvMineUserGenderAge = tvMineUserGenderAge;
    this.vExpandView = vExpandView;
    this.vMineUserConstellation = vMineUserConstellation;
    this.vSpanLine = vSpanLine;
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component is currently set as DataBindingUtil's default, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the deprecated four-argument overload with the default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; the explicit type argument only
    // fixes the static return type.
    return ViewDataBinding.<DialogInviteFriendBinding>inflateInternal(inflater, R.layout.dialog_invite_friend, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static DialogInviteFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the root receives no parent layout params.
    return ViewDataBinding.<DialogInviteFriendBinding>inflateInternal(inflater, R.layout.dialog_invite_friend, null, false, component);
  }

  public static DialogInviteFriendBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  public static DialogInviteFriendBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base ViewDataBinding type for
    // the given layout id.
    return (DialogInviteFriendBinding)bind(component, view, R.layout.dialog_invite_friend);
  }
}
