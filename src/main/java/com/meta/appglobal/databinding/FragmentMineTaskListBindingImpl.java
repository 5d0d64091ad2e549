/*
 * Places the task list screen's views into the 27 view parameters of the parent constructor,
 * builds nested bindings for the included refresh header and load-more footer, and keeps a dirty
 * flag for the library's rebind cycle. mapBindings fills a 28-entry array. Slot 0 is the root
 * ConstraintLayout and slot 1 is the SmartRefreshLayout, which is absent from the id table, so
 * both are reached by tags that the constructor then clears. Slots 2 to 27 come from the id table.
 * No variables or observed fields are handled, so a rebind only clears the flag.
 */
package com.meta.appglobal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.airbnb.lottie.LottieAnimationView;
import com.meta.appglobal.R;
import com.meta.common.databinding.BoxLayoutRvRefreshHeaderBinding;
import com.meta.common.databinding.LayoutRvLoadmoreFooterBinding;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.recyclerview.VerticalRecyclerView;
import com.meta.common.widget.round.RoundLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentMineTaskListBindingImpl extends FragmentMineTaskListBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to slots 2 to 27, and slots 0 and 1 are filled from view tags, so the array is 28
    // long. A new view here needs its own slot, a larger size passed to mapBindings and a matching
    // parent argument.
    sViewsWithIds = new SparseIntArray();
    // Slots 2 and 3 hold the root views of the included layouts, and the constructor wraps each
    // one in its own binding.
    sViewsWithIds.put(R.id.refresh_header, 2);
    sViewsWithIds.put(R.id.load_more_footer, 3);
    sViewsWithIds.put(R.id.cl_task_bg, 4);
    sViewsWithIds.put(R.id.g_center, 5);
    sViewsWithIds.put(R.id.iv_task_top_bg, 6);
    sViewsWithIds.put(R.id.cl_mine_task_title_bar, 7);
    sViewsWithIds.put(R.id.iv_mine_task_title_bar_back, 8);
    sViewsWithIds.put(R.id.tv_mine_task_title_bar_title, 9);
    sViewsWithIds.put(R.id.iv_mine_task_title_bar_sign, 10);
    sViewsWithIds.put(R.id.v_mine_task_title_bar_sign_unread, 11);
    sViewsWithIds.put(R.id.iv_mine_task_hint_img, 12);
    sViewsWithIds.put(R.id.tv_mine_task_schedule_hint, 13);
    sViewsWithIds.put(R.id.pb_mine_task_schedule, 14);
    sViewsWithIds.put(R.id.tv_mine_task_schedule_value, 15);
    sViewsWithIds.put(R.id.g_h_90, 16);
    sViewsWithIds.put(R.id.g_v_90, 17);
    sViewsWithIds.put(R.id.g_h_55, 18);
    sViewsWithIds.put(R.id.g_v_68, 19);
    sViewsWithIds.put(R.id.space_mine_task_stage_reward_info_bg, 20);
    sViewsWithIds.put(R.id.btn_mine_task_stage_reward, 21);
    sViewsWithIds.put(R.id.tv_mine_task_stage_reward_info_hint, 22);
    sViewsWithIds.put(R.id.iv_mine_task_stage_reward_info_img, 23);
    sViewsWithIds.put(R.id.tv_mine_task_stage_reward_info_value, 24);
    sViewsWithIds.put(R.id.lav_mine_task_stage_reward_info_receive, 25);
    sViewsWithIds.put(R.id.rl_srl_list_root, 26);
    sViewsWithIds.put(R.id.rv_list, 27);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;

  public FragmentMineTaskListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private FragmentMineTaskListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the parent's alphabetical parameters, not the slot numbers. For
    // example, gH55 takes slot 18 and gH90 takes slot 16, so reordering either list silently swaps
    // views of the same type. The included footer and header get bindings only when slots 3 and 2
    // are non-null; otherwise null is passed for them.
    super(bindingComponent, root, 0
        , (View) bindings[21]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[4]
        , (Guideline) bindings[5]
        , (Guideline) bindings[18]
        , (Guideline) bindings[16]
        , (Guideline) bindings[19]
        , (Guideline) bindings[17]
        , (ImageView) bindings[12]
        , (ImageView) bindings[23]
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (ImageView) bindings[6]
        , (LottieAnimationView) bindings[25]
        , (bindings[3] != null) ? LayoutRvLoadmoreFooterBinding.bind((View) bindings[3]) : null
        , (ProgressBar) bindings[14]
        , (bindings[2] != null) ? BoxLayoutRvRefreshHeaderBinding.bind((View) bindings[2]) : null
        , (RoundLayout) bindings[26]
        , (VerticalRecyclerView) bindings[27]
        , (Space) bindings[20]
        , (SmartRefreshLayout) bindings[1]
        , (TextView) bindings[13]
        , (TextView) bindings[15]
        , (TextView) bindings[22]
        , (TextView) bindings[24]
        , (TextView) bindings[9]
        , (DrawableTextView) bindings[11]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root and refresh layout tags are cleared once they have been used to locate those views.
    // setRootTag then stores this binding on the root.
    this.rootLayout.setTag(null);
    this.srlList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0 stands for the whole binding. Setting it and calling requestRebind schedules
        // executeBindings.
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
      // Clearing the flag is the entire rebind; hasPendingBindings stays false until invalidateAll
      // sets bit 0 again.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
