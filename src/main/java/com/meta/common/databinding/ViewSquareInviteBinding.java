/*
 * Holds a typed reference to the single DrawableTextView of the square invite layout and offers
 * static factories that inflate that layout or bind to an already inflated view. The short
 * overloads use the default binding component and delegate to the overloads that take one, which
 * pass the layout resource id to the base class.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.DrawableTextView;

public abstract class ViewSquareInviteBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnSquareInvite;

  /**
   * The button is stored once here from the argument the subclass supplies.
   */
  protected ViewSquareInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnSquareInvite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSquareInvite = btnSquareInvite;
  }

  public static ViewSquareInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewSquareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewSquareInviteBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's resource id along with the view to the base class, then casts the
    // returned binding to this type.
    return (ViewSquareInviteBinding)bind(component, view, R.layout.view_square_invite);
  }

  @Deprecated
  @NonNull
  public static ViewSquareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ViewSquareInviteBinding)inflateInternal(inflater, R.layout.view_square_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ViewSquareInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ViewSquareInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller attaches the returned
    // root.
    return (ViewSquareInviteBinding)inflateInternal(inflater, R.layout.view_square_invite, null, false, component);
  }
}
