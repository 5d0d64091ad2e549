/*
 * Builds the sign item binding by walking the inflated view tree once. A table maps view ids to
 * slots in an array, and each slot is then cast into the matching final field of
 * LayoutNewSignItemBinding. The layout has no binding variables, so mDirtyFlags only records
 * whether a rebind is pending. executeBindings clears it without changing any view.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class LayoutNewSignItemBindingImpl extends LayoutNewSignItemBinding  {

    /**
     * Null tells mapBindings that this layout has no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its array slot, 1 through 14. Slot 0 is absent because it holds the
        // root view, which becomes rlSignRoot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_sigin_root, 1);
        sViewsWithIds.put(R.id.cl_cycle_normal_top, 2);
        sViewsWithIds.put(R.id.tv_sign_item_title, 3);
        sViewsWithIds.put(R.id.cl_cycle_normal_bottom, 4);
        sViewsWithIds.put(R.id.iv_coin_count, 5);
        sViewsWithIds.put(R.id.tv_sign_coin_count, 6);
        sViewsWithIds.put(R.id.iv_prop_count, 7);
        sViewsWithIds.put(R.id.tv_sign_prop_count, 8);
        sViewsWithIds.put(R.id.group_sign_coin, 9);
        sViewsWithIds.put(R.id.group_sign_prop, 10);
        sViewsWithIds.put(R.id.g_hor_line_percent, 11);
        sViewsWithIds.put(R.id.g_ver_line_percent, 12);
        sViewsWithIds.put(R.id.v_mark, 13);
        sViewsWithIds.put(R.id.iv_get_reward, 14);
    }

    public LayoutNewSignItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 15 is slot 0 for the root plus the 14 id entries. A wrong size would
        // overflow or leave views unmapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutNewSignItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.meta.common.widget.round.RoundSignLayout) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[7]
            , (com.meta.common.widget.round.RoundSignLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[13]
            );
        // Clears the root's tag that the mapping step read. setRootTag then records this binding
        // on root so later lookups on that view find it.
        this.rlSignRoot.setTag(null);
        setRootTag(root);
        // The constructor body runs after field initializers, so this call replaces the all-ones
        // starting value of mDirtyFlags with 0x1 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because no variable has a flag of its own.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero value means pending work. The flag is all ones before construction finishes
        // and 0x1 after invalidateAll, and it stays pending until executeBindings stores 0.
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
        // With zero local fields registered, there is never an observable change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Resetting under the same lock as invalidateAll keeps the flag consistent across threads.
        // There are no expressions, so no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
