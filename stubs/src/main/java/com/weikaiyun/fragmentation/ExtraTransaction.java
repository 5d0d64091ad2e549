// Stand-in for the weikaiyun Fragmentation library, which no registry serves: a start with
// per-call transition animations.
package com.weikaiyun.fragmentation;

import androidx.fragment.app.FragmentManager;

public class ExtraTransaction {
    private final FragmentManager fm;
    private final int containerId;
    private int[] anim;

    ExtraTransaction(FragmentManager fm, int containerId, int[] defaultAnim) {
        this.fm = fm;
        this.containerId = containerId;
        this.anim = defaultAnim;
    }

    public ExtraTransaction setCustomAnimations(int enter, int exit, int popEnter, int popExit) {
        anim = new int[]{enter, exit, popEnter, popExit};
        return this;
    }

    public void start(ISupportFragment to) {
        start(to, ISupportFragment.STANDARD);
    }

    public void start(ISupportFragment to, int launchMode) {
        TransactionDelegate.start(fm, containerId, to, launchMode, anim);
    }

    public void startWithPop(ISupportFragment to) {
        TransactionDelegate.startWithPop(fm, containerId, to, anim);
    }
}
