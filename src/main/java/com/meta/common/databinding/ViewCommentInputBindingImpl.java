/*
 * Concrete binding for the comment input layout. The constructor collects the root and fourteen
 * id-bearing views in one mapBindings pass, passes them to the parent constructor by field order,
 * clears the root's tag and tags the root with this binding. No variables are bound, so the dirty
 * flag only records whether a rebind is pending.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class ViewCommentInputBindingImpl extends ViewCommentInputBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.view_bg, 1);
    sViewsWithIds.put(R.id.rv_at_user, 2);
    sViewsWithIds.put(R.id.cl_input, 3);
    sViewsWithIds.put(R.id.et_input, 4);
    sViewsWithIds.put(R.id.et_input_hint, 5);
    sViewsWithIds.put(R.id.ll_input_btn, 6);
    sViewsWithIds.put(R.id.btn_input_at, 7);
    sViewsWithIds.put(R.id.btn_input_keyboard, 8);
    sViewsWithIds.put(R.id.btn_confirm, 9);
    sViewsWithIds.put(R.id.space_end_margin, 10);
    sViewsWithIds.put(R.id.gv_emoji, 11);
    sViewsWithIds.put(R.id.ll_emoji_layout, 12);
    sViewsWithIds.put(R.id.rc_view_pager, 13);
    sViewsWithIds.put(R.id.rc_indicator, 14);
  }

  public ViewCommentInputBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }
  private ViewCommentInputBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Values are read out of slot order to match the parent's parameters: btnConfirm comes first
    // but is read from slot 9, where btn_confirm was registered, and the root LinearLayout comes
    // from slot 0.
    super(bindingComponent, root, 0
        , (com.meta.common.widget.DrawableTextView) bindings[9]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (com.meta.common.comment.at.AitEditText) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (com.meta.common.widget.NotScrollGridView) bindings[11]
        , (android.widget.LinearLayout) bindings[12]
        , (android.widget.LinearLayout) bindings[6]
        , (android.widget.LinearLayout) bindings[14]
        , (androidx.viewpager2.widget.ViewPager2) bindings[13]
        , (android.widget.LinearLayout) bindings[0]
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (androidx.legacy.widget.Space) bindings[10]
        , (android.view.View) bindings[1]
        );
    // this.root is the LinearLayout field taken from slot 0, while the bare root on the next line
    // is the constructor's View parameter.
    this.root.setTag(null);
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
    // With no bound expressions, running the bindings only clears the flags until the next
    // invalidateAll.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
