/*
 * Concrete binding for the task complete float layout. The constructor collects the root
 * FrameLayout and nine id-bearing views in one mapBindings pass, passes them to the parent
 * constructor by field order, clears the root's tag and tags the root with this binding. No
 * variables are bound, so the dirty flag only records whether a rebind is pending.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class ViewTaskCompleteFloatBindingImpl extends ViewTaskCompleteFloatBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The nine ids take slots 1 to 9 and slot 0 is the root, so mapBindings is asked for an array of
   * 10.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.cl_root, 1);
    sViewsWithIds.put(R.id.iv_task_finish_image, 2);
    sViewsWithIds.put(R.id.btn_task_finish_close, 3);
    sViewsWithIds.put(R.id.tv_task_finish_title, 4);
    sViewsWithIds.put(R.id.iv_task_finish_reward, 5);
    sViewsWithIds.put(R.id.tv_task_finish_reward, 6);
    sViewsWithIds.put(R.id.tv_task_finish_desc, 7);
    sViewsWithIds.put(R.id.btn_task_finish_next, 8);
    sViewsWithIds.put(R.id.btn_task_finish_confirm, 9);
  }

  public ViewTaskCompleteFloatBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private ViewTaskCompleteFloatBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Values are read out of slot order to match the parent's parameters: btnTaskFinishClose comes
    // first but is read from slot 3, where btn_task_finish_close was registered.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[3]
        , (com.meta.common.widget.DrawableTextView) bindings[9]
        , (com.meta.common.widget.DrawableTextView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[0]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        );
    // flRoot already holds slot 0, the root view, so it is the view whose tag is cleared before
    // setRootTag stores this binding on root.
    this.flRoot.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting value of mDirtyFlags with 1 and schedules a rebind.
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
