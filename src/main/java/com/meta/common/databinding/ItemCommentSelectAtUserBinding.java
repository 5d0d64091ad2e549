/*
 * Abstract data binding for the item_comment_select_at_user layout. It keeps the five views of
 * that layout in final fields and offers static factories that inflate or bind the layout. The
 * plain factories forward to the deprecated ones with DataBindingUtil's default component. Those
 * call ViewDataBinding's bind or inflateInternal with the layout id and cast the result.
 * ItemCommentSelectAtUserBindingImpl below fills this constructor, passing the views in the same
 * order as its parameters.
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

/**
 * Binding for item_comment_select_at_user, one candidate in the @-user row; itemRoot is the root.
 */
public abstract class ItemCommentSelectAtUserBinding extends ViewDataBinding {
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout itemRoot;

  @NonNull
  public final com.meta.common.widget.circle.CircleImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNickName;

  @NonNull
  public final android.widget.ImageView ivSelect;

  @NonNull
  public final android.view.View vSelect;

  /**
   * Called by the subclass once the views are found. _localFieldCount is the number of observed
   * fields, and ItemCommentSelectAtUserBindingImpl passes zero because the layout has no
   * variables.
   */
  protected ItemCommentSelectAtUserBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.ConstraintLayout itemRoot,
      com.meta.common.widget.circle.CircleImageView ivAvatar,
      android.widget.TextView tvNickName,
      android.widget.ImageView ivSelect,
      android.view.View vSelect) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemRoot = itemRoot;
    this.ivAvatar = ivAvatar;
    this.tvNickName = tvNickName;
    this.ivSelect = ivSelect;
    this.vSelect = vSelect;
  }

  /**
   * Binds a view already inflated from this layout, using the default binding component.
   */
  public static ItemCommentSelectAtUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCommentSelectAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemCommentSelectAtUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCommentSelectAtUserBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class from the layout id, so the view must come from
    // item_comment_select_at_user or the cast fails.
    return (ItemCommentSelectAtUserBinding)bind(component, view, R.layout.item_comment_select_at_user);
  }

  @Deprecated
  @NonNull
  public static ItemCommentSelectAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is forwarded, so with true the inflated row is added to root as well.
    return (ItemCommentSelectAtUserBinding)inflateInternal(inflater, R.layout.item_comment_select_at_user, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemCommentSelectAtUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root element's layout_ attributes are not resolved against
    // any parent.
    return (ItemCommentSelectAtUserBinding)inflateInternal(inflater, R.layout.item_comment_select_at_user, null, false, component);
  }
}
