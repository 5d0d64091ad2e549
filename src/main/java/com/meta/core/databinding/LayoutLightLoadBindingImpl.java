/*
 * Concrete binding for layout_light_load that finds the root ConstraintLayout and the
 * pb_light_load progress bar once, hands the bar to the parent and tags the root. There are no
 * variables or observed fields, so the only state is a dirty flag, which invalidateAll sets to 1
 * and executeBindings clears.
 */
package com.meta.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public class LayoutLightLoadBindingImpl extends LayoutLightLoadBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Puts the progress bar in slot 1, and with slot 0 for the root this gives the 2 slots
        // mapped below.
        sViewsWithIds.put(R.id.pb_light_load, 1);
    }
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    /**
     * Starts with all bits set, so a pending rebind is reported before anything has run.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLightLoadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because no observed field is registered that could change.
        return false;
    }

private LayoutLightLoadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ProgressBar) bindings[1]
            );
        this.rootConstraintLayout = (ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootConstraintLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return  variableSet;
    }
}
