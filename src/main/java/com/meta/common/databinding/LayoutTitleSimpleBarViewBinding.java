/*
 * Gives typed access to the layout_title_simple_bar_view layout: its ConstraintLayout root and
 * twelve children, which include three FrameLayout slots and a Space. Both inflate overloads load
 * the layout and pass the root to bind. bind looks up each child by id in a fixed order and, only
 * if all twelve are present, creates the instance through the private constructor. No state beyond
 * these final view references is kept, so one binding describes one inflated view tree.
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
public final class LayoutTitleSimpleBarViewBinding implements ViewBinding {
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
  public final FrameLayout flRight;

  @NonNull
  public final FrameLayout flSimpleRight;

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
   * Private, so the only way to get an instance is through bind, which guarantees no argument is
   * null.
   */
  private LayoutTitleSimpleBarViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLeftBtn, @NonNull ConstraintLayout clRightBtn,
      @NonNull ConstraintLayout clTitle, @NonNull FrameLayout flOptRight,
      @NonNull FrameLayout flRight, @NonNull FrameLayout flSimpleRight,
      @NonNull AppCompatImageView ivCommonTitle, @NonNull ImageView ivLeft,
      @NonNull ImageView ivRight, @NonNull Space spaceTitle, @NonNull TextView tvCommonTitle,
      @NonNull TextView tvLeft) {
    this.rootView = rootView;
    this.clLeftBtn = clLeftBtn;
    this.clRightBtn = clRightBtn;
    this.clTitle = clTitle;
    this.flOptRight = flOptRight;
    this.flRight = flRight;
    this.flSimpleRight = flSimpleRight;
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
  public static LayoutTitleSimpleBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is not attached and gets no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleSimpleBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root for that container;
    // attaching is then done by hand below. When attachToParent is true, parent must not be null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.layout_title_simple_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleSimpleBarViewBinding bind(@NonNull View rootView) {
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

      // The three FrameLayout lookups run in the order fl_opt_right, fl_right, fl_simple_right. If
      // fl_right and space_title are both missing, the exception reports fl_right, since the block
      // is left at the first null.
      id = R.id.fl_right;
      FrameLayout flRight = ViewBindings.findChildViewById(rootView, id);
      if (flRight == null) {
        break missingId;
      }

      id = R.id.fl_simple_right;
      FrameLayout flSimpleRight = ViewBindings.findChildViewById(rootView, id);
      if (flSimpleRight == null) {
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

      // The root must itself be a ConstraintLayout; otherwise this cast throws ClassCastException
      // even though every child was found.
      return new LayoutTitleSimpleBarViewBinding((ConstraintLayout) rootView, clLeftBtn,
          clRightBtn, clTitle, flOptRight, flRight, flSimpleRight, ivCommonTitle, ivLeft, ivRight,
          spaceTitle, tvCommonTitle, tvLeft);
    }
    // Only reached through a break. id is the first id that came back null, and getResourceName
    // expands it to package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
