package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.round.RoundSignLayout;

public class LayoutSignItemBindingImpl extends LayoutSignItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Starts with all bits set so the binding counts as pending before its first execution.
   * invalidateAll sets bit 0 and executeBindings clears the flags back to 0.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    // Slot 0 is kept for the root layout, so the 13 ids take slots 1 to 13. That is why the array
    // size passed to mapBindings is 14.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_sigin_root,1);
    sViewsWithIds.put(R.id.gline_v_5,2);
    sViewsWithIds.put(R.id.gline_3,3);
    sViewsWithIds.put(R.id.gline_6,4);
    sViewsWithIds.put(R.id.tv_sign_item_title,5);
    sViewsWithIds.put(R.id.iv_coin_count,6);
    sViewsWithIds.put(R.id.tv_sign_coin_count,7);
    sViewsWithIds.put(R.id.iv_prop_count,8);
    sViewsWithIds.put(R.id.tv_sign_prop_count,9);
    sViewsWithIds.put(R.id.gline_sv_5,10);
    sViewsWithIds.put(R.id.group_sign_coin,11);
    sViewsWithIds.put(R.id.group_sign_prop,12);
    sViewsWithIds.put(R.id.iv_get_reward,13);
  }

  public LayoutSignItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LayoutSignItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, not slot order. For example, gline3
    // is slot 3 and is passed second, while glineV5 is slot 2 and is passed fifth.
    super(bindingComponent, root, 0, (RoundSignLayout) bindings[1], (Guideline) bindings[3], (Guideline) bindings[4], (Guideline) bindings[10], (Guideline) bindings[2], (Group) bindings[11], (Group) bindings[12], (ImageView) bindings[6], (ImageView) bindings[13], (ImageView) bindings[8], (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[9]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the layout tag string on the root. setRootTag then links the view to this binding so
    // that a later bind of the same view can find it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Locking guards mDirtyFlags, because invalidation may happen on one thread while
    // executeBindings runs on the UI thread.
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for any id and stores nothing, since the layout declares no variables.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a change never triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There are no expressions to evaluate, so executing only marks the binding clean, after
      // which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }
}
