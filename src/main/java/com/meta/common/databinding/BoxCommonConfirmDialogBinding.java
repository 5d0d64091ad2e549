/*
 * View binding for box_common_confirm_dialog, holding a LinearLayout root and seven child views
 * found by id. inflate always inflates without attaching, adds the view to the parent itself when
 * asked, and then calls bind. bind looks up each id in turn inside a labelled block, and the first
 * lookup that returns null breaks out of it. The failing id is then turned into its resource name
 * for a NullPointerException. The binding is built only when all seven views are found, with
 * rootView cast to LinearLayout.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public final class BoxCommonConfirmDialogBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private, unlike the child views.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final DrawableTextView tvLeft;

  @NonNull
  public final DrawableTextView tvRight;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvSourceComment;

  @NonNull
  public final TextView tvTitle;

  private BoxCommonConfirmDialogBinding(@NonNull LinearLayout rootLayout,
      @NonNull ImageView ivBack, @NonNull LinearLayout layout, @NonNull DrawableTextView tvLeft,
      @NonNull DrawableTextView tvRight, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvSourceComment, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.ivBack = ivBack;
    this.layout = layout;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSourceComment = tvSourceComment;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BoxCommonConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false gives a detached root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxCommonConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the inflated root rather than the parent, while the
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.box_common_confirm_dialog, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxCommonConfirmDialogBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path can name the view that was missing.
    int id;
    // Any break leaves the block with id still set to the missing view.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_left;
      DrawableTextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      DrawableTextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_source_comment;
      TextView tvSourceComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSourceComment == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new BoxCommonConfirmDialogBinding((LinearLayout) rootView, ivBack, layout, tvLeft,
          tvRight, tvSecondTitle, tvSourceComment, tvTitle);
    }
    // getResourceName gives a name of the form package:id/entry, e.g. ending in id/tv_title when
    // the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
