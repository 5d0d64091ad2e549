/*
 * Concrete binding for the load-control layout. It maps the view tree once in its constructor and
 * keeps a single dirty bit. It has no variables or observed fields, so a binding pass only clears
 * that bit.
 */
package com.meta.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.meta.common.R;

public class LayoutLoadControlViewBindingImpl extends LayoutLoadControlViewBinding {

	@Nullable
	private static final IncludedLayouts includedLayouts;
	@Nullable
	private static final SparseIntArray viewsWithIds;

	static {
		includedLayouts = null;
		// Maps each child id to its slot in the bindings array; slot 0 is left for the root.
		viewsWithIds = new SparseIntArray();
		viewsWithIds.put(R.id.pb_load, 1);
		viewsWithIds.put(R.id.tv_content, 2);
	}

	@NonNull
	private final CardView mboundView0;

	public LayoutLoadControlViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// The array size 3 covers the root at index 0 plus the two ids listed above.
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
	}

	private LayoutLoadControlViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
				, (ProgressBar) bindings[1]
				, (TextView) bindings[2]
		);
		// The root view, taken from slot 0 and typed as CardView.
		this.mboundView0 = (CardView) bindings[0];
		this.mboundView0.setTag(null);
		// Stores this binding on the root view so it can be retrieved from that view later.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Bit 0 is the only flag; setting it marks one pending pass, which executeBindings
			// clears.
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
