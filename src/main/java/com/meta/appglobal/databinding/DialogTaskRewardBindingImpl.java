/*
 * Finds the reward dialog's views in an inflated hierarchy, hands them to the parent constructor,
 * and keeps a dirty flag that the data binding library checks before a rebind and clears during
 * it. No variables or observed fields are handled here, so executeBindings writes nothing to the
 * views and only resets the flag.
 */
package com.meta.appglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.appglobal.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.coin.CoinView;

public class DialogTaskRewardBindingImpl extends DialogTaskRewardBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for the
    // root layout, so the ids use slots 1 to 6 and the array size passed below is 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_coin, 1);
    sViewsWithIds.put(R.id.lav_task_reward_center_bg, 2);
    sViewsWithIds.put(R.id.iv_task_reward_img, 3);
    sViewsWithIds.put(R.id.tv_task_reward_desc, 4);
    sViewsWithIds.put(R.id.btn_task_reward_confirm, 5);
    sViewsWithIds.put(R.id.lav_task_reward_coin, 6);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public DialogTaskRewardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the hierarchy under root and returns the views by slot; the private
      // constructor casts each one to its widget type.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private DialogTaskRewardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawableTextView) bindings[5]
        , (ImageView) bindings[3]
        , (LottieAnimationView) bindings[2]
        , (LottieAnimationView) bindings[6]
        , (TextView) bindings[4]
        , (CoinView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the tag that was used to put the root in slot 0, then setRootTag stores this binding
    // on the root view so DataBindingUtil.getBinding can find it later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-bits starting value of the flag with bit 0 and requests the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 stands for the whole binding. requestRebind then schedules executeBindings.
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
    synchronized(this) {
      // Clearing the flag is the whole rebind; hasPendingBindings returns false until
      // invalidateAll sets bit 0 again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
