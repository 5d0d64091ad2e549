/*
 * Concrete binding for layout_load_dialod that maps the root LinearLayoutCompat and the five
 * id-tagged views into a six-slot array. It gives slots 1 to 5 to the parent and keeps slot 0 as
 * the root. The layout declares no variables or observed fields, so rebinding only moves the dirty
 * flag from all bits set to 1 and then to 0.
 */
package com.meta.core.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public class LayoutLoadDialodBindingImpl extends LayoutLoadDialodBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The ids take slots 1 to 5 in the order the parent's constructor expects, so slot number
        // and parameter position match here.
        sViewsWithIds.put(R.id.fl_status, 1);
        sViewsWithIds.put(R.id.iv_status, 2);
        sViewsWithIds.put(R.id.pb_load, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.tv_tips, 5);
    }
    @NonNull
    private final LinearLayoutCompat rootLinearLayout;

    private long mDirtyFlags = 0xffffffffffffffffL;

    public LayoutLoadDialodBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 6 slots, the root at 0 plus the five mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to bind, so clearing the flag is the whole rebind.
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

private LayoutLoadDialodBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[2]
            , (ProgressBar) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
);
        this.rootLinearLayout = (LinearLayoutCompat) bindings[0];
        // Clears the root's tag, and then setRootTag attaches this binding to the root and
        // invalidateAll schedules the first pass.
        this.rootLinearLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return  variableSet;
    }
}
