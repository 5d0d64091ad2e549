/*
 * Concrete binding for activity_webview. sViewsWithIds maps seven view ids to array slots 1 to 7.
 * mapBindings walks the layout and fills an 8-slot array, with the root LinearLayout in slot 0.
 * The private constructor then casts each slot to its field. The layout has no variables or
 * expressions, so the single dirty bit is only set by invalidateAll and cleared by
 * executeBindings.
 */
package com.meta.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meta.common.R;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new android.util.SparseIntArray();
    // Slot numbers must match the indexes read in the private constructor, e.g. iv_toolbar_left
    // goes to slot 2, which becomes ivToolbarLeft.
    sViewsWithIds.put(R.id.webview_toolbar, 1);
    sViewsWithIds.put(R.id.iv_toolbar_left, 2);
    sViewsWithIds.put(R.id.tv_toolbar_title, 3);
    sViewsWithIds.put(R.id.iv_toolbar_right, 4);
    sViewsWithIds.put(R.id.v_span_line, 5);
    sViewsWithIds.put(R.id.wv_progress, 6);
    sViewsWithIds.put(R.id.web_view, 7);
  }

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  private long mDirtyFlags = -1L;

  @SuppressWarnings("this-escape")
  public ActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 slots: the root plus the seven id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private ActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (android.widget.ImageView) bindings[2]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.view.View) bindings[5]
      , (com.meta.common.widget.webview.BridgeWebView) bindings[7]
      , (androidx.appcompat.widget.Toolbar) bindings[1]
      , (android.widget.ProgressBar) bindings[6]
      );
    // The root is kept here because the parent class has no field for it.
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first pass, which has nothing to bind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    // The layout declares no variables, so any id is accepted and nothing is stored.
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
      // Clears the pending flag under the same lock used by invalidateAll and hasPendingBindings.
      mDirtyFlags = 0;
    }
  }
}
