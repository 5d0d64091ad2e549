/*
 * Looks up eleven child views of the input-bar layout by id and keeps them, with the root, in
 * final fields, so callers reach each view without their own lookups. Both inflate overloads
 * inflate the layout unattached, optionally add it to the parent, and pass the root to bind. bind
 * can also be called on a view tree inflated elsewhere. It checks the ids in a fixed order and
 * throws on the first one it cannot find, so a binding exists only when every listed view is
 * present. The root must be a ConstraintLayout, because bind casts it twice.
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

public final class LayoutInputBinding implements ViewBinding {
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
  public final ConstraintLayout clInputOptionRoot;

  @NonNull
  public final ConstraintLayout clInputRoot;

  /**
   * This is the same object as the root view, not a child found by id; see bind.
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

  private LayoutInputBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnBarrage,
      @NonNull ImageView btnConfirm, @NonNull ImageView btnMic, @NonNull ImageView btnToggleInput,
      @NonNull ConstraintLayout clInputOptionRoot, @NonNull ConstraintLayout clInputRoot,
      @NonNull ConstraintLayout clInputContainer, @NonNull AitEditText etInput,
      @NonNull FrameLayout flInputBottom, @NonNull FrameLayout flStartBtnRange,
      @NonNull HorizontalScrollView hsView, @NonNull View vBlock) {
    this.rootView = rootView;
    this.btnBarrage = btnBarrage;
    this.btnConfirm = btnConfirm;
    this.btnMic = btnMic;
    this.btnToggleInput = btnToggleInput;
    this.clInputOptionRoot = clInputOptionRoot;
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
  public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params from it while still
    // returning the layout's own root. Inflating with true would return the parent instead, which
    // bind could not use.
    View root = inflater.inflate(R.layout.layout_input, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the id that failed. Only a full pass reaches the return.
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

      id = R.id.cl_input_option_root;
      ConstraintLayout clInputOptionRoot = ViewBindings.findChildViewById(rootView, id);
      if (clInputOptionRoot == null) {
        break missingId;
      }

      id = R.id.cl_input_root;
      ConstraintLayout clInputRoot = ViewBindings.findChildViewById(rootView, id);
      if (clInputRoot == null) {
        break missingId;
      }

      // The container field is filled from the root itself, with no lookup, so it can never
      // trigger the missing-view exception. A root that is not a ConstraintLayout throws
      // ClassCastException here instead.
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
      return new LayoutInputBinding((ConstraintLayout) rootView, btnBarrage, btnConfirm, btnMic,
          btnToggleInput, clInputOptionRoot, clInputRoot, clInputContainer, etInput, flInputBottom,
          flStartBtnRange, hsView, vBlock);
    }
    // Turns the failing integer id into its full resource name for the message. For example, a
    // layout without btn_mic is reported by that entry's package, type and name rather than by a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
