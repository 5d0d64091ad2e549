/*
 * Concrete fragment_splash binding. It finds nine views by slot, passes eight to the parent and
 * keeps the root ConstraintLayout privately. It has no variables, so its binding pass only resets
 * the dirty flag.
 */
package com.meta.appglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.meta.common.download.rectangle.RectangleDownloadLayout;
import com.meta.appglobal.R;

public class FragmentSplashBindingImpl extends FragmentSplashBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The constructor reads these slot numbers: btn_download_layout is slot 4, so bindings[4]
    // becomes btnDownloadLayout.
    sViewsWithIds.put(R.id.iv_splash_content, 1);
    sViewsWithIds.put(R.id.tv_unity_version, 2);
    sViewsWithIds.put(R.id.pc_init_info, 3);
    sViewsWithIds.put(R.id.btn_download_layout, 4);
    sViewsWithIds.put(R.id.cl_pb_contains, 5);
    sViewsWithIds.put(R.id.pb_download, 6);
    sViewsWithIds.put(R.id.tv_time, 7);
    sViewsWithIds.put(R.id.tv_progress, 8);
  }
  /**
   * The parent has no public field for the root, so the root is held here so that its tag can be
   * cleared.
   */
  @NonNull
  private final ConstraintLayout rootLayout;


  public FragmentSplashBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root at 0 plus the eight ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private FragmentSplashBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RectangleDownloadLayout) bindings[4]
        , (ConstraintLayout) bindings[5]
        , (ImageView) bindings[1]
        , (ProgressBar) bindings[6]
        , (TextView) bindings[3]
        , (TextView) bindings[8]
        , (TextView) bindings[7]
        , (TextView) bindings[2]);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's layout tag, and setRootTag then stores this binding on it.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules a rebind.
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Any id is accepted and ignored, since nothing is stored.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Nothing is set on the views; only the flag is reset, so hasPendingBindings turns false.
      mDirtyFlags = 0;
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
