/*
 * Binds the four text views of the box_dialog_custom_layout layout to typed fields, with a
 * LinearLayoutCompat as the root. Both inflate overloads end in bind, and a caller may also pass
 * an already inflated view to bind directly. The constructor is private and is called only from
 * bind after every lookup has succeeded, so a returned binding never holds a null field.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

public final class BoxDialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSelectDefault;

  @NonNull
  public final TextView tvTakePhoto;

  @NonNull
  public final TextView tvTakePic;

  /**
   * Private so that bind is the only way to build an instance, and only once all four views have
   * been found.
   */
  private BoxDialogCustomLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView tvCancel, @NonNull TextView tvSelectDefault, @NonNull TextView tvTakePhoto,
      @NonNull TextView tvTakePic) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvSelectDefault = tvSelectDefault;
    this.tvTakePhoto = tvTakePhoto;
    this.tvTakePic = tvTakePic;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxDialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the inflated root gets no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxDialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout params and the inflater
    // returns the inflated view rather than the parent. The view is then added by hand, so parent
    // must be non-null whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.box_dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxDialogCustomLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // The lookup order decides which id the error names when several are missing; tv_cancel is
      // checked first.
      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_select_default;
      TextView tvSelectDefault = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectDefault == null) {
        break missingId;
      }

      id = R.id.tv_take_photo;
      TextView tvTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_pic;
      TextView tvTakePic = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePic == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayoutCompat, for example when a view
      // from another layout is passed in.
      return new BoxDialogCustomLayoutBinding((LinearLayoutCompat) rootView, tvCancel,
          tvSelectDefault, tvTakePhoto, tvTakePic);
    }
    // Reached only through a break, so id holds the first id that was not found; getResourceName
    // turns it into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
