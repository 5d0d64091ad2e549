/*
 * Concrete binding for the Lottie text layout. Its constructor maps four views once, registers the
 * binding on the root and requests a first binding pass. It has no variables or observed fields,
 * so executeBindings only clears the dirty flag.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.common.R;

public class LayoutLottileTextviewBindingImpl extends LayoutLottileTextviewBinding {

	@Nullable
	private static final IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		includedLayouts = null;
		viewsWithIds = new SparseIntArray();
		// The values are slots in the bindings array. Slot 0 is the root, so these ids take slots
		// 1 to 3, in an order that differs from the constructor's parameter order.
		viewsWithIds.put(R.id.lottie_room_status, 1);
		viewsWithIds.put(R.id.tv_in_room_hint, 2);
		viewsWithIds.put(R.id.iv_right, 3);
	}

	public LayoutLottileTextviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
	}

	private LayoutLottileTextviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Slots are matched to parameters by the table above: bindings[3] goes to ivRight and
		// bindings[1] to the Lottie view.
		super(bindingComponent, root, 0
				, (ConstraintLayout) bindings[0]
				, (ImageView) bindings[3]
				, (LottieAnimationView) bindings[1]
				, (TextView) bindings[2]
		);
		// clRoot is the root itself, so this clears the root's tag just before setRootTag stores
		// the binding there.
		this.clRoot.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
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
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		return variableSet;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized (this) {
			mDirtyFlags = 0;
		}
	}
	// dirty flag
	private  long mDirtyFlags = 0xffffffffffffffffL;
}
