/*
 * Wraps the aspect-ratio layout, whose root is a `FrameLayout`, in a binding with no child fields.
 * `inflate` builds `R.layout.ucrop_aspect_ratio` and optionally attaches it, while `bind` only
 * checks and casts the root.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.meta.common.R;

public final class UcropAspectRatioBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private UcropAspectRatioBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropAspectRatioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropAspectRatioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ucrop_aspect_ratio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropAspectRatioBinding bind(@NonNull View rootView) {
    // The explicit check makes a null root fail at once with a `NullPointerException` whose
    // message names the parameter, despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws `ClassCastException` if the given root is not a `FrameLayout`.
    return new UcropAspectRatioBinding((FrameLayout) rootView);
  }
}
