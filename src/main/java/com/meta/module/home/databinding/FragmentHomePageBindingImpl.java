/*
 * Concrete binding for fragment_home_page with no binding expressions, so its rebind cycle only
 * tracks a dirty flag. The public constructor maps the view tree into a two-slot array, with slot
 * 0 as the root and slot 1 as the view whose id is main_fragment_container. It passes both views
 * to the superclass.
 */
package com.meta.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.module.home.R;

public class FragmentHomePageBindingImpl extends FragmentHomePageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 marks every bit dirty until the first executeBindings, and hasPendingBindings reports
     * true while any bit is set.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.main_fragment_container, 1);
    }

    public FragmentHomePageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    private FragmentHomePageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (FrameLayout) bindings[1]);
        // Clears the layout tag that mapBindings has already read, then setRootTag links this
        // binding to the root view.
        this.clIndex.setTag(null);
        setRootTag(root);
        // Sets the flag to 1 and requests a rebind, so the first pass is scheduled right after
        // construction.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag, since there are no expressions to evaluate.
            this.mDirtyFlags = 0;
        }
    }
}
