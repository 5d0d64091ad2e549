/*
 * Exposes the five id-bearing views of the share view layout, including a RecyclerView for the
 * selectable entries and a cancel button. Bindings are created by inflating or binding
 * R.layout.layout_share_view. Every overload funnels into ViewDataBinding's internal helpers with
 * that layout id. The concrete subclass casts the mapped views into the constructor here. There
 * are no binding variables; only the final view fields are held.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.meta.common.R;

public abstract class LayoutShareViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnCancel;

  /**
   * The layout's root, filled from slot 0 of the mapped array rather than by id.
   */
  @NonNull
  public final ConstraintLayout clShareRoot;

  @NonNull
  public final RecyclerView rvShareSelectList;

  @NonNull
  public final Space spShareBottom;

  @NonNull
  public final TextView tvShareTitle;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   * LayoutShareViewBindingImpl passes 0.
   */
  protected LayoutShareViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnCancel, ConstraintLayout clShareRoot, RecyclerView rvShareSelectList,
      Space spShareBottom, TextView tvShareTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnCancel = btnCancel;
    this.clShareRoot = clShareRoot;
    this.rvShareSelectList = rvShareSelectList;
    this.spShareBottom = spShareBottom;
    this.tvShareTitle = tvShareTitle;
  }

  /**
   * Uses the default component and inflates without a parent.
   */
  @NonNull
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * attachToRoot true adds the view to root, so root must then be non-null. With false, root only
   * provides layout params.
   */
  @NonNull
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component goes unchanged to inflateInternal, which builds the binding registered for
    // R.layout.layout_share_view.
    return ViewDataBinding.<LayoutShareViewBinding>inflateInternal(inflater, R.layout.layout_share_view, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static LayoutShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<LayoutShareViewBinding>inflateInternal(inflater, R.layout.layout_share_view, null, false, component);
  }

  public static LayoutShareViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutShareViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from R.layout.layout_share_view, since the lookup is
    // keyed on that id.
    return (LayoutShareViewBinding)bind(component, view, R.layout.layout_share_view);
  }
}
