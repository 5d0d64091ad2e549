/*
 * Holds the views of the new input-bar layout, found once by id, so callers reach them through
 * final fields. It matches LayoutInputBinding except that it has no clInputOptionRoot, which
 * leaves ten child lookups plus the root. The inflate overloads build the view tree unattached,
 * optionally add it to the parent, and pass it to bind. bind checks ids in a fixed order and
 * throws, naming the first view it cannot find.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.comment.at.AitEditText;

public final class LayoutNewInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBarrage;

  @NonNull
  public final ImageView btnConfirm;

  @NonNull
  public final ImageView btnMic;

  @NonNull
  public final ImageView btnToggleInput;

  @NonNull
  public final ConstraintLayout clInputRoot;

  /**
   * This is the same object as the root, assigned without any lookup.
   */
  @NonNull
  public final ConstraintLayout clInputContainer;

  @NonNull
  public final AitEditText etInput;

  @NonNull
  public final FrameLayout flInputBottom;

  @NonNull
  public final FrameLayout flStartBtnRange;

  @NonNull
  public final HorizontalScrollView hsView;

  @NonNull
  public final View vBlock;

  private LayoutNewInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBarrage,
      @NonNull ImageView btnConfirm, @NonNull ImageView btnMic, @NonNull ImageView btnToggleInput,
      @NonNull ConstraintLayout clInputRoot, @NonNull ConstraintLayout clInputContainer,
      @NonNull AitEditText etInput, @NonNull FrameLayout flInputBottom,
      @NonNull FrameLayout flStartBtnRange, @NonNull HorizontalScrollView hsView,
      @NonNull View vBlock) {
    this.rootView = rootView;
    this.btnBarrage = btnBarrage;
    this.btnConfirm = btnConfirm;
    this.btnMic = btnMic;
    this.btnToggleInput = btnToggleInput;
    this.clInputRoot = clInputRoot;
    this.clInputContainer = clInputContainer;
    this.etInput = etInput;
    this.flInputBottom = flInputBottom;
    this.flStartBtnRange = flStartBtnRange;
    this.hsView = hsView;
    this.vBlock = vBlock;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root rather than the parent, while
    // the parent still supplies layout params.
    View root = inflater.inflate(R.layout.layout_new_input, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNewInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Lookups run in field order. The first null breaks out of the block with id set to that
    // view's id, so only a complete tree reaches the return.
    missingId: {
      id = R.id.btn_barrage;
      ImageView btnBarrage = ViewBindings.findChildViewById(rootView, id);
      if (btnBarrage == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      ImageView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btn_mic;
      ImageView btnMic = ViewBindings.findChildViewById(rootView, id);
      if (btnMic == null) {
        break missingId;
      }

      id = R.id.btn_toggle_input;
      ImageView btnToggleInput = ViewBindings.findChildViewById(rootView, id);
      if (btnToggleInput == null) {
        break missingId;
      }

      id = R.id.cl_input_root;
      ConstraintLayout clInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (clInputRoot == null) {
        break missingId;
      }

      // This is a cast of the root, not a lookup. A root that is not a ConstraintLayout fails here
      // with ClassCastException before et_input is checked.
      ConstraintLayout clInputContainer = (ConstraintLayout) rootView;

      id = R.id.et_input;
      AitEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.fl_input_bottom;
      FrameLayout flInputBottom = ViewBindings.findChildViewById(rootView, id);
      if (flInputBottom == null) {
        break missingId;
      }

      id = R.id.fl_start_btn_range;
      FrameLayout flStartBtnRange = ViewBindings.findChildViewById(rootView, id);
      if (flStartBtnRange == null) {
        break missingId;
      }

      id = R.id.hs_view;
      HorizontalScrollView hsView = ViewBindings.findChildViewById(rootView, id);
      if (hsView == null) {
        break missingId;
      }

      id = R.id.v_block;
      View vBlock = ViewBindings.findChildViewById(rootView, id);
      if (vBlock == null) {
        break missingId;
      }

      // The root is passed twice: once as rootView for getRoot and once as clInputContainer.
      return new LayoutNewInputBinding((ConstraintLayout) rootView, btnBarrage, btnConfirm, btnMic,
          btnToggleInput, clInputRoot, clInputContainer, etInput, flInputBottom, flStartBtnRange,
          hsView, vBlock);
    }
    // Turns the integer id into its resource name for the message. For example, a layout without
    // v_block reports that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
