/*
 * Supplies the concrete binding for layout_toast_tip, mapping its views into an array and tracking
 * whether a rebind is pending. The constructor maps the view tree, passes the four child views to
 * the parent class, marks itself dirty, and requests a first rebind. Rebinds clear the dirty flag
 * without setting any view properties, since executeBindings has no other steps. The only mutable
 * state is mDirtyFlags, guarded by the instance's lock.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

@SuppressWarnings("unused")
public class LayoutToastTipBindingImpl extends LayoutToastTipBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Maps view ids to slots in the bindings array: slots 1 to 4 hold the children in the order
    // the parent constructor expects, and slot 0 is left for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fl_status, 1);
    sViewsWithIds.put(R.id.iv_status, 2);
    sViewsWithIds.put(R.id.tv_content, 3);
    sViewsWithIds.put(R.id.tv_tips, 4);
  }

  @NonNull
  private final LinearLayoutCompat mboundView0;

  /**
   * Nonzero means a rebind is pending. It starts at -1, so the binding counts as dirty before
   * invalidateAll sets it to 1, and executeBindings resets it to 0.
   */
  private long mDirtyFlags = -1L;

  public LayoutToastTipBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The array size of 5 covers the root at index 0 plus the four ids registered in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutToastTipBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero local fields are passed, so there are no observable fields whose changes this binding
    // follows.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ImageView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
    this.mboundView0 = (LinearLayoutCompat) bindings[0];
    // Clears the tag that the layout placed on the root, so a later tag lookup does not see the
    // layout marker.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view so it can be found from the view afterwards.
    setRootTag(root);
    // Forces the first rebind, so hasPendingBindings is true until executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The value is not stored; any variableId returns true.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false means no field change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
