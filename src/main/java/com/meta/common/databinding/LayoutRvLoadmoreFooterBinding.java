/*
 * Plain view binding for the load-more footer layout, built without data binding. inflate creates
 * R.layout.layout_rv_loadmore_footer and passes the view to bind. bind uses the root itself as
 * clLoadmoreRoot and finds the loading indicator and footer text by id. If a required view is
 * absent, it throws a NullPointerException whose message names the missing id.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class LayoutRvLoadmoreFooterBinding implements ViewBinding {
  /**
   * The same object as clLoadmoreRoot, since bind passes the root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clLoadmoreRoot;

  @NonNull
  public final AVLoadingIndicatorView loadingFooter;

  @NonNull
  public final TextView tvFooter;

  private LayoutRvLoadmoreFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clLoadmoreRoot, @NonNull AVLoadingIndicatorView loadingFooter,
      @NonNull TextView tvFooter) {
    this.rootView = rootView;
    this.clLoadmoreRoot = clLoadmoreRoot;
    this.loadingFooter = loadingFooter;
    this.tvFooter = tvFooter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRvLoadmoreFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRvLoadmoreFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent only supplies layout params and the view is
    // added by hand. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_rv_loadmore_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRvLoadmoreFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Throws ClassCastException if the given view is not a ConstraintLayout. The root serves
      // directly as clLoadmoreRoot.
      ConstraintLayout clLoadmoreRoot = (ConstraintLayout) rootView;

      // id is set before each lookup so that a break leaves it naming the view not found. For
      // example, if tv_footer is missing, id holds R.id.tv_footer.
      id = R.id.loading_footer;
      AVLoadingIndicatorView loadingFooter = ViewBindings.findChildViewById(rootView, id);
      if (loadingFooter == null) {
        break missingId;
      }

      id = R.id.tv_footer;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      return new LayoutRvLoadmoreFooterBinding((ConstraintLayout) rootView, clLoadmoreRoot,
          loadingFooter, tvFooter);
    }
    // Builds the message from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
