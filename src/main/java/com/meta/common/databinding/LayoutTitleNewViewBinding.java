/*
 * Wraps the layout_title_new_view layout so callers reach its ten child views through typed final
 * fields instead of repeated lookups. Both inflate overloads load the layout and hand the root to
 * bind, which looks up every child by id and passes them all to the private constructor. bind can
 * also be called directly on a view that was inflated elsewhere. The object holds no other state,
 * and each field keeps the view instance found at bind time.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

@SuppressWarnings("unused")
public final class LayoutTitleNewViewBinding implements ViewBinding {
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
  public final Space spaceTitle;

  @NonNull
  public final TextView tvCommonTitle;

  @NonNull
  public final TextView tvLeft;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private LayoutTitleNewViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftBtn, @NonNull ConstraintLayout clRightBtn,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flOptRight,
      @NonNull AppCompatImageView ivCommonTitle, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull Space spaceTitle, @NonNull TextView tvCommonTitle,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.clLeftBtn = clLeftBtn;
    this.clRightBtn = clRightBtn;
    this.clTitle = clTitle;
    this.flOptRight = flOptRight;
    this.ivCommonTitle = ivCommonTitle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.spaceTitle = spaceTitle;
    this.tvCommonTitle = tvCommonTitle;
    this.tvLeft = tvLeft;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleNewViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleNewViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is left false here and done below by addView. When attachToParent is true, parent
    // must be non-null, since addView is called on it.
    View root = inflater.inflate(R.layout.layout_title_new_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleNewViewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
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

      id = R.id.space_title;
      Space spaceTitle = ViewBindings.findChildViewById(rootView, id);
      if (spaceTitle == null) {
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

      // The cast requires the root itself to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after all the children were found.
      return new LayoutTitleNewViewBinding((ConstraintLayout) rootView, clLeftBtn, clRightBtn,
          clTitle, flOptRight, ivCommonTitle, ivLeft, ivRight, spaceTitle, tvCommonTitle, tvLeft);
    }
    // Reached only through a break, with id holding the first missing view in check order. For
    // example, if both iv_left and tv_left are absent, the message names iv_left, because the
    // checks stop at the first null. getResourceName gives the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
