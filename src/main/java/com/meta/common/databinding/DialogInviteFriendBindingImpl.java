/*
 * Concrete binding for dialog_invite_friend: it maps the inflated view tree into the base class
 * fields and tracks rebinding with a single dirty-flag word. A static table tells mapBindings
 * which slot of a 16-element array each view with an id goes into. The private constructor then
 * hands those slots to the superclass by index. The binding tracks no observable fields and runs
 * no expressions, so a rebind pass only clears the flags.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.round.RoundLayout;

public class DialogInviteFriendBindingImpl extends DialogInviteFriendBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts are mapped.
        sIncludes = null;
        // Slot 0 is reserved for the root view, so the ids take slots 1 through 15; with the root,
        // that is the 16 passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_inviter_msg_root, 1);
        sViewsWithIds.put(R.id.btn_close, 2);
        sViewsWithIds.put(R.id.iv_header, 3);
        sViewsWithIds.put(R.id.tv_inviter_name, 4);
        sViewsWithIds.put(R.id.tv_inviter_id, 5);
        sViewsWithIds.put(R.id.iv_copy, 6);
        sViewsWithIds.put(R.id.tv_mine_user_gender_age, 7);
        sViewsWithIds.put(R.id.v_mine_user_constellation, 8);
        sViewsWithIds.put(R.id.tv_mine_user_country_region, 9);
        sViewsWithIds.put(R.id.v_expand_view, 10);
        sViewsWithIds.put(R.id.scroll_desc, 11);
        sViewsWithIds.put(R.id.tv_desc, 12);
        sViewsWithIds.put(R.id.v_span_line, 13);
        sViewsWithIds.put(R.id.tv_invite_hint, 14);
        sViewsWithIds.put(R.id.tv_become_friend, 15);
    }

    @NonNull
    private final RoundLayout mboundView0;

    public DialogInviteFriendBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree once and returns the filled slot array that the private
        // constructor consumes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private DialogInviteFriendBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, and each slot is cast to its field's type. The arguments
        // follow the superclass parameter order, not the slot numbers: btnClose comes first but
        // sits in slot 2.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ScrollView) bindings[11]
            , (com.meta.common.widget.DrawableTextView) bindings[15]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.meta.common.widget.DrawableTextView) bindings[9]
            , (com.meta.common.widget.DrawableTextView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.view.View) bindings[13]
            );
        // Slot 0 always holds the root, here a RoundLayout.
        this.mboundView0 = (com.meta.common.widget.round.RoundLayout) bindings[0];
        // Clears any tag that the inflated root carried.
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can later be retrieved from that view.
        setRootTag(root);
        // Marks the binding dirty so a first binding pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0, the one flag this binding uses; any non-zero value counts as
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the same lock that invalidateAll and executeBindings write under.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variable id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags under the lock means hasPendingBindings reports false once a pass
            // has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
