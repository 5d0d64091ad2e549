/*
 * Concrete binding for the round radio button layout. It maps the view tree into a six-slot array,
 * passes slots 1 to 5 to the base fields, and keeps the root FrameLayout from slot 0 in its own
 * field. setVariable accepts only BR.infoBean and routes it to setInfoBean. executeBindings reads
 * no variable and writes no view; it only clears the dirty flag that invalidateAll set.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.BR;
import com.meta.common.R;

public class LayoutRadioBtnRoundBindingImpl extends LayoutRadioBtnRoundBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps ids to slots 1 through 5. Slot 0 is left for the root, which the base class has no
        // field for.
        sViewsWithIds.put(R.id.btn_container, 1);
        sViewsWithIds.put(R.id.tv_barrage_info, 2);
        sViewsWithIds.put(R.id.iv_select, 3);
        sViewsWithIds.put(R.id.fl_label_container, 4);
        sViewsWithIds.put(R.id.tv_num, 5);
    }
    /**
     * The root FrameLayout, kept here because LayoutRadioBtnRoundBinding does not declare it.
     */
    @NonNull
    private final android.widget.FrameLayout rootFrame;

    public LayoutRadioBtnRoundBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are the root plus five ids. For example, R.id.tv_num sits in slot 5, the last
        // index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutRadioBtnRoundBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.RadioButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.meta.common.widget.DrawableTextView) bindings[5]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag the mapping step used on the root, before setRootTag records this binding
        // there.
        this.rootFrame.setTag(null);
        setRootTag(root);
        // Runs after field initializers, so it overwrites the all-ones starting flag with 0x2 and
        // requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts, so the flag reads pending from 0x2 until executeBindings
            // stores 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.infoBean is recognised. A non-null value of another type makes the cast throw
        // ClassCastException, while null passes through. Any other id returns false.
        if (BR.infoBean == variableId) {
            setInfoBean((com.meta.common.entity.BarrageModel.BarrageInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfoBean(@Nullable com.meta.common.entity.BarrageModel.BarrageInfoBean InfoBean) {
        // Stores the value that getInfoBean returns. executeBindings does not read it.
        this.infoBean = InfoBean;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so nothing is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
