/*
 * Binds the emoji pager layout: a LinearLayout root that holds an indicator row and a ViewPager2,
 * both found by id and kept as final fields. The inflate overloads build the layout unattached,
 * optionally add it to a parent, then pass it to bind, which throws naming the first view it
 * cannot find.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.meta.common.R;

public final class LayoutKbEmojiPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emojiIndicator;

  @NonNull
  public final ViewPager2 vpEmojiPager;

  private LayoutKbEmojiPagerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emojiIndicator, @NonNull ViewPager2 vpEmojiPager) {
    this.rootView = rootView;
    this.emojiIndicator = emojiIndicator;
    this.vpEmojiPager = vpEmojiPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutKbEmojiPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutKbEmojiPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs;
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.layout_kb_emoji_pager, parent, false);
    // A true flag needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutKbEmojiPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // On a failed lookup, break leaves the block with id naming that view. The indicator is
    // checked before the pager, so if both are missing only the indicator is reported.
    missingId: {
      id = R.id.emoji_indicator;
      LinearLayout emojiIndicator = ViewBindings.findChildViewById(rootView, id);
      if (emojiIndicator == null) {
        break missingId;
      }

      id = R.id.vp_emoji_pand;
      ViewPager2 vpEmojiPager = ViewBindings.findChildViewById(rootView, id);
      if (vpEmojiPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so calling bind on any other root type throws
      // ClassCastException.
      return new LayoutKbEmojiPagerBinding((LinearLayout) rootView, emojiIndicator, vpEmojiPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
