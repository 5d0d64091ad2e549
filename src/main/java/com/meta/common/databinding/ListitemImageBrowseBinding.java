/*
 * Binds the listitem_image_browse layout: a FrameLayout root holding a PhotoView, a
 * SubsamplingScaleImageView, and a ProgressBar. Both inflate overloads load the layout and pass
 * the root to bind, which finds the three children by id in that order and builds the binding only
 * when all of them exist. Each field keeps the view found at bind time, and no other state is
 * held.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.meta.common.R;

import io.rong.imkit.picture.widget.longimage.SubsamplingScaleImageView;

@SuppressWarnings("unused")
public final class ListitemImageBrowseBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView image;

  @NonNull
  public final SubsamplingScaleImageView longImage;

  @NonNull
  public final ProgressBar progress;

  /**
   * Private, so instances exist only after bind has found all three children.
   */
  private ListitemImageBrowseBinding(@NonNull FrameLayout rootView, @NonNull PhotoView image,
      @NonNull SubsamplingScaleImageView longImage, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.image = image;
    this.longImage = longImage;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root gets that container's layout parameters; attaching happens
    // below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.listitem_image_browse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemImageBrowseBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.image;
      PhotoView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Lookups stop at the first null, so if long_image and progress are both missing, only
      // long_image is reported.
      id = R.id.long_image;
      SubsamplingScaleImageView longImage = ViewBindings.findChildViewById(rootView, id);
      if (longImage == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type makes this cast throw ClassCastException.
      return new ListitemImageBrowseBinding((FrameLayout) rootView, image, longImage, progress);
    }
    // id names the lookup that failed; getResourceName expands it to package:type/entry for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
