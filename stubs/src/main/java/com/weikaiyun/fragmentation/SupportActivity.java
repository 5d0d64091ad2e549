// Stand-in for the weikaiyun Fragmentation library, which no registry serves: an AppCompatActivity
// that hosts a fragment stack in its supportFragmentManager.
package com.weikaiyun.fragmentation;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

public class SupportActivity extends AppCompatActivity {
    private final SupportActivityDelegate mDelegate = new SupportActivityDelegate(this);

    public SupportActivityDelegate getSupportDelegate() {
        return mDelegate;
    }

    /** Background given to fragment views that have none. */
    public void setDefaultFragmentBackground(int backgroundRes) {
        mDelegate.setDefaultFragmentBackground(backgroundRes);
    }

    public ExtraTransaction extraTransaction() {
        FragmentManager fm = getSupportFragmentManager();
        return new ExtraTransaction(fm, SupportActivityDelegate.containerOf(fm), SupportActivityDelegate.defaultAnim());
    }

    @Override
    public void onBackPressed() {
        if (!mDelegate.dispatchBackPressed()) onBackPressedSupport();
    }

    /** Back press no fragment took: pops the stack, or finishes at its root. */
    public void onBackPressedSupport() {
        if (!TransactionDelegate.pop(getSupportFragmentManager())) {
            ActivityCompat.finishAfterTransition(this);
        }
    }

    public void loadRootFragment(int containerId, ISupportFragment toFragment) {
        TransactionDelegate.loadRoot(getSupportFragmentManager(), containerId, toFragment);
    }

    public void start(ISupportFragment toFragment) {
        start(toFragment, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment toFragment, int launchMode) {
        FragmentManager fm = getSupportFragmentManager();
        TransactionDelegate.start(fm, SupportActivityDelegate.containerOf(fm), toFragment, launchMode, SupportActivityDelegate.defaultAnim());
    }

    public void startForResult(ISupportFragment toFragment, int requestCode) {
        FragmentManager fm = getSupportFragmentManager();
        TransactionDelegate.startForResult(fm, SupportActivityDelegate.containerOf(fm),
                (androidx.fragment.app.Fragment) getTopFragment(), toFragment, requestCode, SupportActivityDelegate.defaultAnim());
    }

    public void startWithPop(ISupportFragment toFragment) {
        FragmentManager fm = getSupportFragmentManager();
        TransactionDelegate.startWithPop(fm, SupportActivityDelegate.containerOf(fm), toFragment, SupportActivityDelegate.defaultAnim());
    }

    public void pop() {
        TransactionDelegate.pop(getSupportFragmentManager());
    }

    public void popTo(Class<?> targetFragmentClass, boolean includeTargetFragment) {
        TransactionDelegate.popTo(getSupportFragmentManager(), targetFragmentClass, includeTargetFragment);
    }

    public ISupportFragment getTopFragment() {
        return SupportHelper.getTopFragment(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClass) {
        return SupportHelper.findFragment(getSupportFragmentManager(), fragmentClass);
    }
}
