/*
 * Binds the photobox fragment layout, which has the same views as the activity layout minus the
 * two toolbar views. `inflate` builds `R.layout.ucrop_fragment_photobox` and optionally attaches
 * it. `bind` resolves `controls_wrapper`, `image_view_logo`, `ucrop` and `ucrop_frame` in that
 * order. The first missing id ends the lookup and is reported by resource name in a
 * `NullPointerException`. Otherwise the binding holds the four views plus the root, exposed both
 * as `getRoot()` and as `photoboxRoot`.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.meta.common.ucrop.view.UCropView;

public final class UcropFragmentPhotoboxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout controlsWrapper;

  @NonNull
  public final ImageView imageViewLogo;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  /**
   * Same `RelativeLayout` as `rootView`; both fields refer to one object.
   */
  @NonNull
  public final RelativeLayout photoboxRoot;

  private UcropFragmentPhotoboxBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout controlsWrapper, @NonNull ImageView imageViewLogo,
      @NonNull UCropView ucrop, @NonNull FrameLayout ucropFrame,
      @NonNull RelativeLayout photoboxRoot) {
    this.rootView = rootView;
    this.controlsWrapper = controlsWrapper;
    this.imageViewLogo = imageViewLogo;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.photoboxRoot = photoboxRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UcropFragmentPhotoboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UcropFragmentPhotoboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses `parent` only for layout params here; attaching is a separate step, so
    // `attachToParent` true needs a non-null `parent`.
    View root = inflater.inflate(R.layout.ucrop_fragment_photobox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UcropFragmentPhotoboxBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.image_view_logo;
      ImageView imageViewLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageViewLogo == null) {
        break missingId;
      }

      id = R.id.ucrop;
      // The found view is cast to `UCropView` on assignment, so a view with this id but another
      // type throws `ClassCastException` instead of reaching the error message below.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // This is the root, not a lookup, so it cannot be missing; a root that is not a
      // `RelativeLayout` throws `ClassCastException` here.
      RelativeLayout photoboxRoot = (RelativeLayout) rootView;

      return new UcropFragmentPhotoboxBinding((RelativeLayout) rootView, controlsWrapper,
          imageViewLogo, ucrop, ucropFrame, photoboxRoot);
    }
    // For example, with `controls_wrapper` and `image_view_logo` present but `ucrop` absent, `id`
    // holds `R.id.ucrop` and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
