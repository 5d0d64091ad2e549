/*
 * Inflates fragment_share_select, or takes an already inflated root, and looks up the ssv_view
 * child to build a binding that holds the FrameLayout root and the ShareSelectView. Inflation
 * itself never attaches; attaching is a separate addView, so bind always receives the layout's own
 * root.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.meta.common.widget.ShareSelectView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

/**
 * View binding for fragment_share_select, the share sheet holding one ShareSelectView.
 */
public final class FragmentShareSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShareSelectView ssvView;

  private FragmentShareSelectBinding(@NonNull FrameLayout rootView, @NonNull ShareSelectView ssvView) {
    this.rootView = rootView;
    this.ssvView = ssvView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentShareSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShareSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets its layout params apply to root, while false defers attaching to the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_share_select, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShareSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ssv_view;
      ShareSelectView ssvView = ViewBindings.findChildViewById(rootView, id);
      // A missing child exits the labeled block, and the id's resource name goes into the
      // NullPointerException message.
      if (ssvView == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout.
      return new FragmentShareSelectBinding((FrameLayout) rootView, ssvView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
