/*
 * View binding for item_share_list. inflate builds the layout, and bind looks up the icon and name
 * views under the root by id and keeps them in final fields. The root is itself a LinearLayout, so
 * it is both the value of getRoot and llRoot. If either id view is absent, bind throws a
 * NullPointerException naming the missing id instead of returning a partly filled binding.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.meta.common.R;

/**
 * View binding for item_share_list, one share target: icon and name; llRoot is the root.
 */
public final class ItemShareListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSharIcon;

  @NonNull
  public final TextView tvShareName;

  @NonNull
  public final LinearLayout llRoot;

  private ItemShareListBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSharIcon, @NonNull TextView tvShareName, @NonNull LinearLayout llRoot) {
    this.rootView = rootView;
    this.ivSharIcon = ivSharIcon;
    this.tvShareName = tvShareName;
    this.llRoot = llRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params; the view
    // is added by hand below when asked.
    View root = inflater.inflate(R.layout.item_share_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before it searches, so breaking out of the block leaves id naming the
    // first view that was not found.
    missingId: {
      id = R.id.iv_shar_icon;
      ImageView ivSharIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSharIcon == null) {
        break missingId;
      }

      id = R.id.tv_share_name;
      TextView tvShareName = ViewBindings.findChildViewById(rootView, id);
      if (tvShareName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      LinearLayout llRoot = (LinearLayout) rootView;
      return new ItemShareListBinding((LinearLayout) rootView, ivSharIcon, tvShareName, llRoot);
    }
    // getResourceName gives the package-qualified id name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
