/*
 * Concrete binding for base_title_bar_layout that resolves the root ConstraintLayout and eight
 * id-tagged views in one pass. It passes them to the parent and then marks itself dirty. The
 * layout has no variables or observed fields, so executeBindings, onFieldChange and setVariable do
 * no binding work. Only the dirty flag changes, moving from all bits set to 1 and then to 0.
 */
package com.meta.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public class BaseTitleBarLayoutBindingImpl extends BaseTitleBarLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each view id a slot from 1 to 8, and slot 0 is the root, which makes the 9 slots
        // requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.custom_toolbar, 1);
        sViewsWithIds.put(R.id.root_bar_layout, 2);
        sViewsWithIds.put(R.id.iv_toolbar_left, 3);
        sViewsWithIds.put(R.id.tv_toolbar_title, 4);
        sViewsWithIds.put(R.id.iv_toolbar_center, 5);
        sViewsWithIds.put(R.id.iv_toolbar_right, 6);
        sViewsWithIds.put(R.id.tv_toolbar_right, 7);
        sViewsWithIds.put(R.id.view_toolbar_dividing_line, 8);
    }
    @NonNull
    private final ConstraintLayout rootConstraintLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public BaseTitleBarLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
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
        return false;
    }

private BaseTitleBarLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers follow the id table, but parameter order follows the parent. For example,
        // slot 5, iv_toolbar_center, goes second because the parent lists ivToolbarCenter right
        // after customToolbar.
        super(bindingComponent, root, 0
            , (Toolbar) bindings[1]
            , (ImageView) bindings[5]
            , (ImageView) bindings[3]
            , (ImageView) bindings[6]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            , (View) bindings[8]
            );
        this.rootConstraintLayout = (ConstraintLayout) bindings[0];
        this.rootConstraintLayout.setTag(null);
        this.setRootTag(root);
        // Sets the flag to 1 and schedules a rebind, and once executeBindings runs the flag drops
        // to 0, so hasPendingBindings turns false.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return  variableSet;
    }
}
