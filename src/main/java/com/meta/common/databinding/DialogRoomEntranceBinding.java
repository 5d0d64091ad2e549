/*
 * Binds the room-entrance dialog layout, dialog_room_entrance, to ten typed child views under a
 * CardView root: two blurred image views, confirm, close and paste buttons, a code input, a cover
 * image and three text views. The inflate overloads inflate the layout and pass the root to bind.
 * bind looks up each child in a fixed order, stops at the first id it cannot find and throws an
 * exception naming it. Otherwise it builds the binding through the private constructor, so every
 * public field is non-null once an instance exists.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.blurview.BlurBgImageView;

public final class DialogRoomEntranceBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final BlurBgImageView closeBgImage;

  @NonNull
  public final BlurBgImageView titleImage;

  @NonNull
  public final DrawableTextView confirmButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView pasteButton;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView successText;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after all ten lookups have succeeded.
   */
  private DialogRoomEntranceBinding(@NonNull CardView rootView,
      @NonNull BlurBgImageView closeBgImage, @NonNull BlurBgImageView titleImage,
      @NonNull DrawableTextView confirmButton, @NonNull ImageView closeButton,
      @NonNull ImageView pasteButton, @NonNull EditText codeInput, @NonNull ImageView coverImage,
      @NonNull TextView descText, @NonNull TextView successText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeBgImage = closeBgImage;
    this.titleImage = titleImage;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
    this.pasteButton = pasteButton;
    this.codeInput = codeInput;
    this.coverImage = coverImage;
    this.descText = descText;
    this.successText = successText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the card itself. When attachToParent is true
    // the view is added afterwards by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_room_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomEntranceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // The first id checked, so it is the one reported if several views are missing.
      id = R.id.biv_btn_room_entrance_close_bg;
      BlurBgImageView closeBgImage = ViewBindings.findChildViewById(rootView, id);
      if (closeBgImage == null) {
        break missingId;
      }

      id = R.id.biv_tv_room_entrance_title;
      BlurBgImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      // Each lookup searches only below rootView, so the same btn_confirm id in another layout
      // does not interfere.
      id = R.id.btn_confirm;
      DrawableTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.btn_room_entrance_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.btn_room_entrance_paste;
      ImageView pasteButton = ViewBindings.findChildViewById(rootView, id);
      if (pasteButton == null) {
        break missingId;
      }

      id = R.id.et_room_entrance_code;
      // The assignment fixes the generic return type, so a view under this id that is not an
      // EditText fails with ClassCastException.
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.iv_room_entrance_cover;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.tv_room_entrance_desc;
      TextView descText = ViewBindings.findChildViewById(rootView, id);
      if (descText == null) {
        break missingId;
      }

      id = R.id.tv_room_entrance_success;
      TextView successText = ViewBindings.findChildViewById(rootView, id);
      if (successText == null) {
        break missingId;
      }

      id = R.id.tv_room_entrance_title;
      // The last lookup; reaching it means the nine views before it were found.
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView.
      return new DialogRoomEntranceBinding((CardView) rootView, closeBgImage, titleImage,
          confirmButton, closeButton, pasteButton, codeInput, coverImage, descText, successText,
          titleText);
    }
    // Only a break reaches this line, so id names the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
