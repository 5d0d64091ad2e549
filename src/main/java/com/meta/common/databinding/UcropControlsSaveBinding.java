/*
 * Binds the save-controls layout, a `LinearLayout` root holding one required `CheckBox`. `inflate`
 * builds `R.layout.ucrop_controls_save` and optionally attaches it. `bind` looks up the checkbox,
 * then exposes the root through both `getRoot()` and `controlsSaveLayout`.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

public final class UcropControlsSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox controlsSaveCb;

  @NonNull
  public final LinearLayout controlsSaveLayout;

  private UcropControlsSaveBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox controlsSaveCb, @NonNull LinearLayout controlsSaveLayout) {
    this.rootView = rootView;
    this.controlsSaveCb = controlsSaveCb;
    this.controlsSaveLayout = controlsSaveLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropControlsSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropControlsSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater only takes layout params from `parent`; attaching
    // happens below, and `attachToParent` true needs a non-null `parent`.
    View root = inflater.inflate(R.layout.ucrop_controls_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropControlsSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.controls_save_cb;
      // A view with this id that is not a `CheckBox` throws `ClassCastException` on assignment
      // rather than taking the missing-view path.
      CheckBox controlsSaveCb = ViewBindings.findChildViewById(rootView, id);
      if (controlsSaveCb == null) {
        break missingId;
      }

      // This casts the root itself and throws `ClassCastException` if the layout's root is not a
      // `LinearLayout`.
      LinearLayout controlsSaveLayout = (LinearLayout) rootView;

      return new UcropControlsSaveBinding((LinearLayout) rootView, controlsSaveCb,
          controlsSaveLayout);
    }
    // Only one break leads here, so the message always names `controls_save_cb`.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
