// Stand-in for the weikaiyun Fragmentation library, which no registry serves: an androidx
// Fragment with stack operations and visibility callbacks (lazyInit on first show, then
// onVisible/onInvisible as it is resumed/paused or shown/hidden).
package com.weikaiyun.fragmentation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public class SupportFragment extends Fragment implements ISupportFragment {
    private final SupportFragmentDelegate mDelegate = new SupportFragmentDelegate(this);
    protected SupportActivity _mActivity;

    @Override
    public SupportFragmentDelegate getSupportDelegate() {
        return mDelegate;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof SupportActivity) _mActivity = (SupportActivity) context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (_mActivity != null && view.getBackground() == null) {
            int bg = _mActivity.getSupportDelegate().getDefaultFragmentBackground();
            if (bg != 0) view.setBackgroundResource(bg);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) dispatchVisible(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden);
    }

    private void dispatchVisible(boolean visible) {
        if (mDelegate.visible == visible) return;
        Fragment parent = getParentFragment();
        if (visible && parent instanceof ISupportFragment && !((ISupportFragment) parent).getSupportDelegate().visible) return;
        mDelegate.visible = visible;
        if (visible) {
            if (!mDelegate.lazyInitDone) {
                mDelegate.lazyInitDone = true;
                lazyInit();
            }
            onVisible();
        } else {
            onInvisible();
        }
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child instanceof SupportFragment && child.isResumed() && !child.isHidden()) {
                ((SupportFragment) child).dispatchVisible(visible);
            }
        }
    }

    /** Called once, the first time the fragment becomes visible. */
    public void lazyInit() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    public boolean isSupportVisible() {
        return mDelegate.visible;
    }

    @Override
    public ExtraTransaction extraTransaction() {
        return new ExtraTransaction(getParentFragmentManager(), getId(), SupportActivityDelegate.defaultAnim());
    }

    @Override
    public boolean onBackPressedSupport() {
        return false;
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    @Override
    public void setFragmentResult(int resultCode, Bundle bundle) {
        mDelegate.setFragmentResult(resultCode, bundle);
    }

    /** Loads the root of this fragment's child stack. */
    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(getChildFragmentManager(), containerId, toFragment);
    }

    /** Starts a fragment in this fragment's own stack, on top of it. */
    public void start(ISupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        TransactionDelegate.start(getParentFragmentManager(), getId(), toFragment, launchMode, SupportActivityDelegate.defaultAnim());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        TransactionDelegate.startForResult(getParentFragmentManager(), getId(), this, toFragment, requestCode, SupportActivityDelegate.defaultAnim());
    }

    public void startWithPop(ISupportFragment toFragment) {
        TransactionDelegate.startWithPop(getParentFragmentManager(), getId(), toFragment, SupportActivityDelegate.defaultAnim());
    }

    /** Pops the top of this fragment's stack. */
    public void pop() {
        TransactionDelegate.pop(getParentFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(getParentFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getParentFragmentManager());
    }

    public ISupportFragment getPreFragment() {
        return SupportHelper.getPreFragment(this);
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getParentFragmentManager(), fragmentClass);
    }

}
