// Stand-in for the weikaiyun Fragmentation library, which no registry serves: the activity side
// (default fragment background, back-press dispatch to the top fragment).
package com.weikaiyun.fragmentation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class SupportActivityDelegate {
    private final FragmentActivity activity;
    int defaultFragmentBackground;

    SupportActivityDelegate(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setDefaultFragmentBackground(int backgroundRes) {
        defaultFragmentBackground = backgroundRes;
    }

    public int getDefaultFragmentBackground() {
        return defaultFragmentBackground;
    }

    static int[] defaultAnim() {
        Fragmentation f = Fragmentation.getDefault();
        if (f.enter == 0 && f.exit == 0 && f.popEnter == 0 && f.popExit == 0) return null;
        return new int[]{f.enter, f.exit, f.popEnter, f.popExit};
    }

    static int containerOf(FragmentManager fm) {
        ISupportFragment top = SupportHelper.getTopFragment(fm);
        return top != null ? ((Fragment) top).getId() : android.R.id.content;
    }

    /** Offers the back press to the deepest shown fragment, then to its parents; true if consumed. */
    boolean dispatchBackPressed() {
        Fragment active = (Fragment) SupportHelper.getTopShownFragment(activity.getSupportFragmentManager());
        while (active != null) {
            Fragment child = (Fragment) SupportHelper.getTopShownFragment(active.getChildFragmentManager());
            if (child == null) break;
            active = child;
        }
        for (Fragment f = active; f != null; f = f.getParentFragment()) {
            if (f instanceof ISupportFragment && ((ISupportFragment) f).onBackPressedSupport()) return true;
        }
        return false;
    }
}
