/*
 * Concrete binding for the coin layout. The constructor locates the root and its five id-bearing
 * children in one mapBindings pass, hands the children to the parent constructor in that class's
 * field order, and tags the root with this binding. No variables are bound, so the dirty flag only
 * records whether a rebind is pending.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class ViewCoinLayoutBindingImpl extends ViewCoinLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_coin_m1_icon, 1);
    sViewsWithIds.put(R.id.tv_coin_m1_value, 2);
    sViewsWithIds.put(R.id.iv_coin_m2_icon, 3);
    sViewsWithIds.put(R.id.tv_coin_m2_value, 4);
    sViewsWithIds.put(R.id.iv_add_money, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public ViewCoinLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ViewCoinLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent's parameter order, not slot order: ivAddMoney comes first but is
    // read from slot 5 because iv_add_money was registered in that slot.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        , (com.robinhood.ticker.TickerView) bindings[2]
        , (com.robinhood.ticker.TickerView) bindings[4]
        );
    // Slot 0 is the root ConstraintLayout; its tag is cleared once the lookup is done, and
    // setRootTag then stores this binding on the root view.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // The field initializer has already set mDirtyFlags to all ones after the super constructor
    // returned; this call replaces it with 1 and schedules a rebind.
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
        // Any nonzero value, including the all-ones starting value, counts as pending.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // With no bound expressions, running the bindings only clears the flags, so hasPendingBindings
    // reports false until the next invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
