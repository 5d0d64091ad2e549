/*
 * Locates the QR scan screen's four views plus the root ConstraintLayout through mapBindings,
 * passes them to the parent, and keeps a dirty flag for the library's rebind cycle. No variables
 * or observed fields are handled, so a rebind only clears the flag.
 */
package com.meta.appglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.meta.appglobal.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.titlebar.CustomerTitleBarView;
import com.meta.qrcode.core.ZXingView;

public class FragQrScanBindingImpl extends FragQrScanBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 4 hold the views that have ids and slot 0 holds the root, which is why the array
    // size given to mapBindings is 5.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.zxingview, 1);
    sViewsWithIds.put(R.id.title_bar, 2);
    sViewsWithIds.put(R.id.gline_p7, 3);
    sViewsWithIds.put(R.id.btn_my_qrcode, 4);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public FragQrScanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private FragQrScanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (DrawableTextView) bindings[4]
        , (Guideline) bindings[3]
        , (CustomerTitleBarView) bindings[2]
        , (ZXingView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared after it has been used to place the root in slot 0. setRootTag
    // then records this binding on the root view.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 marks the whole binding dirty. requestRebind schedules executeBindings to run.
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
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing the flag makes hasPendingBindings return false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
