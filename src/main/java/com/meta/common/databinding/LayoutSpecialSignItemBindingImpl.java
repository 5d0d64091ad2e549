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

public class LayoutSpecialSignItemBindingImpl extends LayoutSpecialSignItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 sets every bit, so the binding reports pending work before its first execution.
   * invalidateAll narrows it to bit 0, and executeBindings zeroes it.
   */
  private long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Seventeen child ids take slots 1 to 17 and the root takes slot 0, which gives the array size
    // of 18 passed below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_sigin_root,1);
    sViewsWithIds.put(R.id.cl_cycle_last_top,2);
    sViewsWithIds.put(R.id.tv_sign_item_title,3);
    sViewsWithIds.put(R.id.cl_cycle_last_bottom,4);
    sViewsWithIds.put(R.id.cl_sigle_reward,5);
    sViewsWithIds.put(R.id.iv_cycle_icon,6);
    sViewsWithIds.put(R.id.tv_coin_count,7);
    sViewsWithIds.put(R.id.iv_cycle_multi_coin,8);
    sViewsWithIds.put(R.id.tv_cycle_multi_coin_count,9);
    sViewsWithIds.put(R.id.iv_cycle_multi_prop,10);
    sViewsWithIds.put(R.id.tv_cycle_multi_prop_count,11);
    sViewsWithIds.put(R.id.group_mulite,12);
    sViewsWithIds.put(R.id.group_single,13);
    sViewsWithIds.put(R.id.g_hor_line_percent,14);
    sViewsWithIds.put(R.id.g_ver_line_percent,15);
    sViewsWithIds.put(R.id.v_mark,16);
    sViewsWithIds.put(R.id.iv_get_reward,17);
  }

  public LayoutSpecialSignItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private LayoutSpecialSignItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Order follows the base parameters. For example, clCycleLastBottom is slot 4 but is passed
    // first, and rlSignRoot receives slot 0, the root itself.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[2], (RoundSignLayout) bindings[1], (ConstraintLayout) bindings[5], (Guideline) bindings[14], (Guideline) bindings[15], (Group) bindings[12], (Group) bindings[13], (ImageView) bindings[6], (ImageView) bindings[8], (ImageView) bindings[10], (ImageView) bindings[17], (RoundSignLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[9], (TextView) bindings[11], (TextView) bindings[3], (View) bindings[16]);
    // The root is held by the inherited rlSignRoot field, so its tag is cleared through that field
    // before setRootTag attaches this binding to the view.
    this.rlSignRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // The lock keeps flag writes consistent with the read in hasPendingBindings and the reset in
    // executeBindings.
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
    // Accepts any id without storing anything, as no variables exist.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // There is nothing to bind, so clearing the flags is the whole execution.
      mDirtyFlags = 0;
    }
  }
}
