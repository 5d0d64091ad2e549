/*
 * Concrete binding for the sign-in dialog layout. mapBindings walks the inflated tree once and
 * fills a 12-slot array, with slot 0 holding the root and slots 1 to 11 holding the views listed
 * in sViewsWithIds. The constructor casts each slot into a base-class field. There are no bound
 * variables or observed fields, so the invalidateAll, requestRebind and executeBindings cycle only
 * sets and clears a flag without touching any view.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

public class DialogSignInLayoutBindingImpl extends DialogSignInLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array, and the private constructor reads
        // those indices back. For example, btn_close goes to slot 11 and becomes btnClose.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_sign_in_root, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.cl_sign_day, 3);
        sViewsWithIds.put(R.id.tv_sign_day_hint, 4);
        sViewsWithIds.put(R.id.ll_sign_day_count, 5);
        sViewsWithIds.put(R.id.tv_sign_day_count, 6);
        sViewsWithIds.put(R.id.rv_sign_content, 7);
        sViewsWithIds.put(R.id.tv_sign_in_hint, 8);
        sViewsWithIds.put(R.id.v_mark, 9);
        sViewsWithIds.put(R.id.sign_lottie_anim, 10);
        sViewsWithIds.put(R.id.btn_close, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogSignInLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 12 is one more than the highest slot, leaving room for the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogSignInLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.meta.common.widget.round.RoundLayout) bindings[1]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (com.airbnb.lottie.LottieAnimationView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[9]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single set bit is enough to mark pending work. hasPendingBindings reports true
                // until executeBindings resets the flags to 0.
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
        // Accepts every variableId and returns true without storing the value.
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
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
