/*
 * Binds the second-confirm dialog layout, dialog_second_confirm_layout, to a confirm button and
 * title and content texts under a RoundLayout root. The root is also exposed as the roundLayout
 * field. The inflate overloads inflate the layout and pass its root to bind. bind either returns a
 * complete binding or throws naming the first id it could not find.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.round.RoundLayout;

public final class DialogSecondConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final RoundLayout rootView;

  @NonNull
  public final DrawableTextView confirmButton;

  @NonNull
  public final RoundLayout roundLayout;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final TextView titleText;

  /**
   * rootView and roundLayout are the same object whenever bind builds the instance.
   */
  private DialogSecondConfirmLayoutBinding(@NonNull RoundLayout rootView,
      @NonNull DrawableTextView confirmButton, @NonNull RoundLayout roundLayout,
      @NonNull TextView contentText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.roundLayout = roundLayout;
    this.contentText = contentText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RoundLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSecondConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSecondConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the root because attachToRoot is false; attaching afterwards needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_second_confirm_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSecondConfirmLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // Checked first, so btn_confirm is reported when several views are missing.
      id = R.id.btn_confirm;
      DrawableTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root doubles as roundLayout and is not looked up. This cast runs before tv_content is
      // checked, so a root that is not a RoundLayout throws ClassCastException even if later ids
      // are also missing.
      RoundLayout roundLayout = (RoundLayout) rootView;

      id = R.id.tv_content;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The second argument repeats the root through roundLayout, so both fields refer to one
      // view.
      return new DialogSecondConfirmLayoutBinding((RoundLayout) rootView, confirmButton,
          roundLayout, contentText, titleText);
    }
    // Reached only through a break, with id left at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
