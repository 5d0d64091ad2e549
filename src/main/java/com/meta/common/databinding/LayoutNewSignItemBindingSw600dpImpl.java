/*
 * A second concrete binding for the sign item layout that works exactly like
 * LayoutNewSignItemBindingImpl. Its id table, slot numbers, and casts match that class entry for
 * entry, so every abstract field resolves to the same id whichever class is built. The layout has
 * no variables, so the dirty flag only tracks whether a rebind was requested, and executeBindings
 * just resets it.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class LayoutNewSignItemBindingSw600dpImpl extends LayoutNewSignItemBinding  {

    /**
     * Null means no included layouts need to be mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 1 to 14. Slot 0 is reserved for the root, which is found without an id
        // entry and becomes rlSignRoot.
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

    public LayoutNewSignItemBindingSw600dpImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Fifteen slots cover the root plus the 14 ids. For example, R.id.iv_get_reward lands in
        // slot 14, the last index of a 15-element array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutNewSignItemBindingSw600dpImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the base constructor. For example, slot 4 goes to
        // clCycleNormalBottom and slot 2 to clCycleNormalTop.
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
        // Clears the root's mapping tag, then stores this binding on root through setRootTag.
        this.rlSignRoot.setTag(null);
        setRootTag(root);
        // Field initializers have already set mDirtyFlags to all ones. This call narrows it to 0x1
        // and requests a rebind.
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
        // Reports true for any nonzero flag, including the initial all-ones value and 0x1, until
        // executeBindings runs.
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
        // No observable fields exist here, so the method always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag under the lock, because there are no binding expressions to
        // evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
