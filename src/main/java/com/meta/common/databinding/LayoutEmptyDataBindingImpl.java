/*
 * Concrete binding for layout_empty_data, which declares no variables. The public constructor maps
 * the root and the two id views into a three-slot array. The private constructor passes the slots
 * to LayoutEmptyDataBinding. The remaining overrides only keep the dirty flag that ViewDataBinding
 * checks.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

/**
 * Binds layout_empty_data; no variables, so only the id views are resolved.
 */
public class LayoutEmptyDataBindingImpl extends LayoutEmptyDataBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 and 2 of the mapBindings array; slot 0 is always the root.
    sViewsWithIds.put(R.id.iv_no_data, 1);
    sViewsWithIds.put(R.id.tv_no_data, 2);
  }
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public LayoutEmptyDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 is the array size, the root plus the two id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LayoutEmptyDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    // Clears the binding tag from the root once mapping is done.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves one pending rebind, which executeBindings turns into a cleared flag and nothing else.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variables exist, so any id is reported as taken and ignored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * All bits set until invalidateAll in the constructor sets it to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
