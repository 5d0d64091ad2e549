/*
 * Binds the refresh-header layout, box_layout_rv_refresh_header, to typed fields: a
 * ConstraintLayout container, an AVLoadingIndicatorView and a TextView, under a LinearLayout root.
 * The inflate overloads inflate the layout and hand the result to bind. bind looks up the three
 * children in a fixed order and either builds the binding or throws naming the first id it could
 * not find.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class BoxLayoutRvRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout llProContains;

  @NonNull
  public final AVLoadingIndicatorView loadingHeader;

  @NonNull
  public final TextView tvHeader;

  /**
   * Only bind calls this, after the three lookups have all returned non-null views.
   */
  private BoxLayoutRvRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout llProContains, @NonNull AVLoadingIndicatorView loadingHeader,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.llProContains = llProContains;
    this.loadingHeader = loadingHeader;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BoxLayoutRvRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BoxLayoutRvRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the header root itself. Attaching is done
    // by hand afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.box_layout_rv_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BoxLayoutRvRefreshHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing id is reported below.
    int id;
    missingId: {
      // Checked first, so when several ids are missing, ll_pro_contains is the one reported.
      id = R.id.ll_pro_contains;
      ConstraintLayout llProContains = ViewBindings.findChildViewById(rootView, id);
      if (llProContains == null) {
        break missingId;
      }

      id = R.id.loading_header;
      // The variable's type fixes the generic result of findChildViewById, so a view of another
      // class under this id fails the assignment with ClassCastException.
      AVLoadingIndicatorView loadingHeader = ViewBindings.findChildViewById(rootView, id);
      if (loadingHeader == null) {
        break missingId;
      }

      id = R.id.tv_header;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new BoxLayoutRvRefreshHeaderBinding((LinearLayout) rootView, llProContains,
          loadingHeader, tvHeader);
    }
    // Only a break reaches this line, so id still holds the id that failed its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
