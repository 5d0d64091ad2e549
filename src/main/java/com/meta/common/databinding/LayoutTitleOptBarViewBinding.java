/*
 * Binds the layout_title_opt_bar_view layout to nine typed child fields plus its ConstraintLayout
 * root. Both inflate overloads end in bind, which finds each child by id, stops at the first one
 * that is absent, and otherwise builds the binding through the private constructor. Unlike the
 * other title bar bindings, this one has no Space field. The views are found once and held for the
 * object's lifetime, and no other state is kept.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

@SuppressWarnings("unused")
public final class LayoutTitleOptBarViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLeftBtn;

  @NonNull
  public final ConstraintLayout clRightBtn;

  @NonNull
  public final ConstraintLayout clTitle;

  @NonNull
  public final FrameLayout flOptRight;

  @NonNull
  public final AppCompatImageView ivCommonTitle;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvCommonTitle;

  @NonNull
  public final TextView tvLeft;

  /**
   * Only bind calls this, after confirming that all nine children exist.
   */
  private LayoutTitleOptBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftBtn, @NonNull ConstraintLayout clRightBtn,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flOptRight,
      @NonNull AppCompatImageView ivCommonTitle, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull TextView tvCommonTitle, @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.clLeftBtn = clLeftBtn;
    this.clRightBtn = clRightBtn;
    this.clTitle = clTitle;
    this.flOptRight = flOptRight;
    this.ivCommonTitle = ivCommonTitle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.tvCommonTitle = tvCommonTitle;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleOptBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToParent false yields a root with no container layout parameters,
    // which the caller must attach itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleOptBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take that parent's layout
    // parameters; the explicit addView below then does the attaching. A null parent combined with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.layout_title_opt_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleOptBarViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Checks run in field order, so when several ids are missing, only the first is reported;
      // with cl_title and tv_left both absent, the error names cl_title.
      id = R.id.cl_left_btn;
      ConstraintLayout clLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (clLeftBtn == null) {
        break missingId;
      }

      id = R.id.cl_right_btn;
      ConstraintLayout clRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (clRightBtn == null) {
        break missingId;
      }

      id = R.id.cl_title;
      ConstraintLayout clTitle = ViewBindings.findChildViewById(rootView, id);
      if (clTitle == null) {
        break missingId;
      }

      id = R.id.fl_opt_right;
      FrameLayout flOptRight = ViewBindings.findChildViewById(rootView, id);
      if (flOptRight == null) {
        break missingId;
      }

      id = R.id.iv_common_title;
      AppCompatImageView ivCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivCommonTitle == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_common_title;
      TextView tvCommonTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonTitle == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      // A root view that is not a ConstraintLayout fails this cast with ClassCastException rather
      // than the missing-view error.
      return new LayoutTitleOptBarViewBinding((ConstraintLayout) rootView, clLeftBtn, clRightBtn,
          clTitle, flOptRight, ivCommonTitle, ivLeft, ivRight, tvCommonTitle, tvLeft);
    }
    // id still holds the value that triggered the break; getResourceName turns it into a readable
    // package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
