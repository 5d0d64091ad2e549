/*
 * Wraps an inflated confirmation-dialog layout and exposes its required child views as final
 * fields. Every inflate overload ends in bind, which looks up each child by id and either fails on
 * the first missing one or builds the holder. The root view also serves as clRoot, so the layout's
 * top-level view must be a ConstraintLayout.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public final class DialogSecondConfirmationBinding implements ViewBinding {
  /**
   * Same instance as clRoot, because bind passes the root view for both constructor parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView btnCancel;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final DrawableTextView btnConfirm;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final Space spaceLeft;

  @NonNull
  public final Space spaceRight;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogSecondConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView btnCancel, @NonNull ImageView btnClose,
      @NonNull DrawableTextView btnConfirm, @NonNull ConstraintLayout clRoot,
      @NonNull ConstraintLayout clLayout, @NonNull Space spaceLeft, @NonNull Space spaceRight,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
    this.clRoot = clRoot;
    this.clLayout = clLayout;
    this.spaceLeft = spaceLeft;
    this.spaceRight = spaceRight;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a parent and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecondConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout params, and passing false
    // keeps the returned view as the layout root rather than the parent, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_second_confirmation, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondConfirmationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Each failed lookup breaks out of the labeled block with id still holding the id being
    // searched. Only a complete set of views reaches the return inside the block.
    missingId: {
      // The lookup order decides which id is reported. If both btn_cancel and btn_close are
      // absent, only btn_cancel is named.
      id = R.id.btn_cancel;
      DrawableTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      DrawableTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This view is not looked up. The root itself is cast, so a root of another type throws
      // ClassCastException here instead of the missing-view exception.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.space_left;
      Space spaceLeft = ViewBindings.findChildViewById(rootView, id);
      if (spaceLeft == null) {
        break missingId;
      }

      id = R.id.space_right;
      Space spaceRight = ViewBindings.findChildViewById(rootView, id);
      if (spaceRight == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSecondConfirmationBinding((ConstraintLayout) rootView, btnCancel, btnClose,
          btnConfirm, clRoot, clLayout, spaceLeft, spaceRight, tvDesc, tvTitle);
    }
    // getResourceName turns the id into a name of the form package:id/entry. For example, a
    // missing tv_title yields a message ending in id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
