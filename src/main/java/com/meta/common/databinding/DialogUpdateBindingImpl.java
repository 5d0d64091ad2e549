/*
 * Concrete binding for the update dialog layout. mapBindings walks the inflated tree into a
 * 15-slot array, with slot 0 holding the root ConstraintLayout and slots 1 to 14 holding the views
 * keyed in sViewsWithIds. The private constructor casts each slot into the matching base-class
 * field. There are no variables or observed fields, so invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear a dirty flag.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class DialogUpdateBindingImpl extends DialogUpdateBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot indices here are read by position below. btn_close maps to 14, so bindings[14]
        // becomes btnClose, and gline_v_6 maps to 2, which feeds glineV6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_version_content_range, 1);
        sViewsWithIds.put(R.id.gline_v_6, 2);
        sViewsWithIds.put(R.id.tv_update_top_title, 3);
        sViewsWithIds.put(R.id.ll_update_top_version, 4);
        sViewsWithIds.put(R.id.tv_update_top_version, 5);
        sViewsWithIds.put(R.id.sv_update_version_content, 6);
        sViewsWithIds.put(R.id.tv_update_version_content, 7);
        sViewsWithIds.put(R.id.tv_update_bottom_hint, 8);
        sViewsWithIds.put(R.id.space_start, 9);
        sViewsWithIds.put(R.id.btn_update_cancel, 10);
        sViewsWithIds.put(R.id.btn_update_confirm, 11);
        sViewsWithIds.put(R.id.space_end, 12);
        sViewsWithIds.put(R.id.iv_header_logo, 13);
        sViewsWithIds.put(R.id.btn_close, 14);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogUpdateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 15 slots are the fourteen mapped ids plus the root at index 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private DialogUpdateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's parameter order, not in numeric order. For
        // example, spaceEnd takes slot 12 before spaceStart takes slot 9.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (com.meta.common.widget.DrawableTextView) bindings[10]
            , (com.meta.common.widget.DrawableTextView) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (com.meta.common.widget.round.RoundLayout) bindings[1]
            , (androidx.legacy.widget.Space) bindings[12]
            , (androidx.legacy.widget.Space) bindings[9]
            , (android.widget.ScrollView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the root can later be resolved back to it.
        setRootTag(root);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any variableId and keeps nothing, because this class holds no variable
        // to set.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields nothing is observed, so no change can trigger a
        // rebind.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
