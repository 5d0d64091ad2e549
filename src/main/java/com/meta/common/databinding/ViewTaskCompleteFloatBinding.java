/*
 * Holds typed references to the ten views of the task complete float layout (a close image, two
 * DrawableTextView buttons, two containers, two images and three text views) and offers static
 * factories that inflate that layout or bind to an already inflated view. The short overloads use
 * the default binding component and delegate to the overloads that take one, which pass the layout
 * resource id to the base class. The subclass fills every field once through the protected
 * constructor.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public abstract class ViewTaskCompleteFloatBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnTaskFinishClose;

  @NonNull
  public final DrawableTextView btnTaskFinishConfirm;

  @NonNull
  public final DrawableTextView btnTaskFinishNext;

  /**
   * The inner ConstraintLayout, found by id, as distinct from the outer flRoot container.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * The layout's top-level FrameLayout; the subclass fills it from slot 0 rather than from an id.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivTaskFinishImage;

  @NonNull
  public final ImageView ivTaskFinishReward;

  @NonNull
  public final TextView tvTaskFinishDesc;

  @NonNull
  public final TextView tvTaskFinishReward;

  @NonNull
  public final TextView tvTaskFinishTitle;

  /**
   * Ten views arrive by position in alphabetical field order; three share the ImageView type and
   * three the TextView type, so an argument placed in the wrong position still compiles but binds
   * the wrong view.
   */
  protected ViewTaskCompleteFloatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnTaskFinishClose, DrawableTextView btnTaskFinishConfirm,
      DrawableTextView btnTaskFinishNext, ConstraintLayout clRoot, FrameLayout flRoot,
      ImageView ivTaskFinishImage, ImageView ivTaskFinishReward, TextView tvTaskFinishDesc,
      TextView tvTaskFinishReward, TextView tvTaskFinishTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnTaskFinishClose = btnTaskFinishClose;
    this.btnTaskFinishConfirm = btnTaskFinishConfirm;
    this.btnTaskFinishNext = btnTaskFinishNext;
    this.clRoot = clRoot;
    this.flRoot = flRoot;
    this.ivTaskFinishImage = ivTaskFinishImage;
    this.ivTaskFinishReward = ivTaskFinishReward;
    this.tvTaskFinishDesc = tvTaskFinishDesc;
    this.tvTaskFinishReward = tvTaskFinishReward;
    this.tvTaskFinishTitle = tvTaskFinishTitle;
  }

  /**
   * Binds to a view already inflated from this layout, using the default binding component.
   */
  public static ViewTaskCompleteFloatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewTaskCompleteFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewTaskCompleteFloatBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's resource id along with the view to the base class, then casts the
    // returned binding to this type.
    return (ViewTaskCompleteFloatBinding)bind(component, view, R.layout.view_task_complete_float);
  }

  @Deprecated
  @NonNull
  public static ViewTaskCompleteFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewTaskCompleteFloatBinding)inflateInternal(inflater, R.layout.view_task_complete_float, root, attachToRoot, component);
  }

  @NonNull
  public static ViewTaskCompleteFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewTaskCompleteFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, leaving the caller to attach the
    // returned root.
    return (ViewTaskCompleteFloatBinding)inflateInternal(inflater, R.layout.view_task_complete_float, null, false, component);
  }
}
