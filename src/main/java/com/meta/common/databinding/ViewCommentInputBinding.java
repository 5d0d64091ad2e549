/*
 * Holds typed references to fifteen views of the comment input layout, among them an edit text, a
 * hint text view, image buttons, a recycler view, a grid view and a view pager, and offers static
 * factories that inflate that layout or bind to an already inflated view. Overloads without a
 * component use the default binding component and delegate to the overloads that take one, which
 * pass the layout resource id to the base class. The subclass fills every field exactly once
 * through the protected constructor.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.meta.common.R;
import com.meta.common.comment.at.AitEditText;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.NotScrollGridView;

public abstract class ViewCommentInputBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnConfirm;

  @NonNull
  public final ImageView btnInputAt;

  @NonNull
  public final ImageView btnInputKeyboard;

  @NonNull
  public final ConstraintLayout clInput;

  @NonNull
  public final AitEditText etInput;

  @NonNull
  public final TextView etInputHint;

  @NonNull
  public final NotScrollGridView gvEmoji;

  @NonNull
  public final LinearLayout llEmojiLayout;

  @NonNull
  public final LinearLayout llInputBtn;

  @NonNull
  public final LinearLayout rcIndicator;

  @NonNull
  public final ViewPager2 rcViewPager;

  /**
   * Despite its name this is one of the passed views, not the base class's own root reference; the
   * subclass fills it from slot 0, the layout's top LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final RecyclerView rvAtUser;

  @NonNull
  public final Space spaceEndMargin;

  @NonNull
  public final View viewBg;

  /**
   * Fifteen views arrive by position in alphabetical field order; four are LinearLayouts and two
   * are ImageViews, so an argument placed in the wrong position still compiles but binds the wrong
   * view.
   */
  protected ViewCommentInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnConfirm, ImageView btnInputAt, ImageView btnInputKeyboard,
      ConstraintLayout clInput, AitEditText etInput, TextView etInputHint, NotScrollGridView gvEmoji,
      LinearLayout llEmojiLayout, LinearLayout llInputBtn, LinearLayout rcIndicator,
      ViewPager2 rcViewPager, LinearLayout root, RecyclerView rvAtUser, Space spaceEndMargin,
      View viewBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.btnInputAt = btnInputAt;
    this.btnInputKeyboard = btnInputKeyboard;
    this.clInput = clInput;
    this.etInput = etInput;
    this.etInputHint = etInputHint;
    this.gvEmoji = gvEmoji;
    this.llEmojiLayout = llEmojiLayout;
    this.llInputBtn = llInputBtn;
    this.rcIndicator = rcIndicator;
    this.rcViewPager = rcViewPager;
    this.root = root;
    this.rvAtUser = rvAtUser;
    this.spaceEndMargin = spaceEndMargin;
    this.viewBg = viewBg;
  }

  /**
   * Binds to a view already inflated from the comment input layout, using the default binding
   * component.
   */
  public static ViewCommentInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewCommentInputBinding bind(@NonNull View view, @Nullable Object component) {
    return (ViewCommentInputBinding)bind(component, view, R.layout.view_comment_input);
  }

  @Deprecated
  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout with the optional parent; when attachToRoot is true the view is added to
    // that parent.
    return (ViewCommentInputBinding)inflateInternal(inflater, R.layout.view_comment_input, root, attachToRoot, component);
  }

  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewCommentInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, leaving the caller to attach the returned
    // root.
    return (ViewCommentInputBinding)inflateInternal(inflater, R.layout.view_comment_input, null, false, component);
  }
}
