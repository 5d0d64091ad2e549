/*
 * Concrete binding for the task item layout, with no variables or expressions: it only collects
 * the tagged views into the parent's fields and keeps the dirty-flag bookkeeping that
 * ViewDataBinding expects. Construction maps the view tree once, clears the root's layout tag,
 * stores the binding on the root and schedules one empty rebind.
 */
package com.meta.appglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.meta.appglobal.R;

public class ItemMineTaskListLayoutBindingImpl extends ItemMineTaskListLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 is the root, so 8 slots are
    // needed in all.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_bg, 1);
    sViewsWithIds.put(R.id.rl_text_container, 2);
    sViewsWithIds.put(R.id.iv_item_task_reward_img, 3);
    sViewsWithIds.put(R.id.tv_item_task_title, 4);
    sViewsWithIds.put(R.id.tv_item_task_desc, 5);
    sViewsWithIds.put(R.id.btn_item_task_confirm, 6);
    sViewsWithIds.put(R.id.tv_item_task_reward_value, 7);
  }

  public ItemMineTaskListLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the tree under root once and fills an 8-element array; it must run before
    // super(), which is why it is an argument of this delegating constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemMineTaskListLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot numbers follow sViewsWithIds: 6 is the confirm button, 1 clBg, 0 the root, 3 the image,
    // 2 the text container, 5 the description, 7 the reward value and 4 the title.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (ConstraintLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[3]
        , (RelativeLayout) bindings[2]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[4]);
    // Clears the layout tag that was read to pick this class, then setRootTag stores this binding
    // on the root so it can be found from the view again.
    this.clRoot.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0 is the only flag; setting it marks the whole binding for a rebind.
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
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // No expressions to evaluate, so the flags are only cleared and hasPendingBindings turns
    // false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll resets it to 1.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
