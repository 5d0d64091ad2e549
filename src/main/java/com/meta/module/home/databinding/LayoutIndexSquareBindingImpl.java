/*
 * Concrete binding for layout_index_square with no expressions, so its work is wiring views and
 * keeping a dirty flag. mapBindings fills five slots: slot 0 is the root, and slots 1 to 4 come
 * from sViewsWithIds.
 */
package com.meta.module.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.meta.module.home.R;

public class LayoutIndexSquareBindingImpl extends LayoutIndexSquareBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root view, kept private because the superclass exposes only the four inner views.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Starts at -1, so hasPendingBindings is true before the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // These slot numbers fix which bindings index the private constructor reads. For example,
        // bindings[4] is btn_index_tab_dress_up and becomes btnIndexTabDressUp, and bindings[1] is
        // space_top and becomes spaceTop.
        sViewsWithIds.put(R.id.space_top, 1);
        sViewsWithIds.put(R.id.ll_bottom, 2);
        sViewsWithIds.put(R.id.btn_index_tab_room, 3);
        sViewsWithIds.put(R.id.btn_index_tab_dress_up, 4);
    }

    public LayoutIndexSquareBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private LayoutIndexSquareBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[4], (TextView) bindings[3], (ConstraintLayout) bindings[2], (Space) bindings[1]);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        // Removes the root's layout tag. setRootTag then records this binding on the root, and
        // invalidateAll schedules the first pass.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
