// Stand-in for the weikaiyun Fragmentation library, which no registry serves: the stack work on
// androidx fragments. The stack is the manager's added order; only the top is shown and resumed,
// the ones below are hidden and held at STARTED, so resume/pause mark visibility.
package com.weikaiyun.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.List;

class TransactionDelegate {
    static final String KEY_REQUEST_CODE = "fragmentation_arg_request_code";

    static void loadRoot(FragmentManager fm, int containerId, ISupportFragment to) {
        Fragment f = (Fragment) to;
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(containerId, f, f.getClass().getName());
        commit(fm, ft);
    }

    static void start(FragmentManager fm, int containerId, ISupportFragment to, int launchMode, int[] anim) {
        Fragment toF = (Fragment) to;
        if (launchMode == ISupportFragment.SINGLETOP || launchMode == ISupportFragment.SINGLETASK) {
            ISupportFragment top = SupportHelper.getTopFragment(fm);
            // When the top already has this class, the call ends here with no callback, whereas
            // Fragmentation hands the new fragment's arguments to that existing top through
            // onNewBundle.
            if (top != null && top.getClass() == toF.getClass()) return;
            if (launchMode == ISupportFragment.SINGLETASK) {
                Object same = SupportHelper.findFragment(fm, (Class) toF.getClass());
                if (same != null) {
                    // After popping back to the existing instance, nothing is passed to it,
                    // whereas Fragmentation then calls onNewBundle on it with the new fragment's
                    // arguments.
                    popTo(fm, toF.getClass(), false);
                    return;
                }
            }
        }
        Fragment top = (Fragment) SupportHelper.getTopFragment(fm);
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null && to.getSupportDelegate().animationEnabled) {
            ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
        ft.add(containerId, toF, toF.getClass().getName());
        if (top != null) {
            ft.hide(top);
            ft.setMaxLifecycle(top, Lifecycle.State.STARTED);
        }
        commit(fm, ft);
    }

    static void startForResult(FragmentManager fm, int containerId, Fragment from, ISupportFragment to, int requestCode, int[] anim) {
        SupportFragmentDelegate d = to.getSupportDelegate();
        d.resultFrom = from;
        d.requestCode = requestCode;
        start(fm, containerId, to, ISupportFragment.STANDARD, anim);
    }

    static void startWithPop(FragmentManager fm, int containerId, ISupportFragment to, int[] anim) {
        Fragment top = (Fragment) SupportHelper.getTopFragment(fm);
        FragmentTransaction ft = fm.beginTransaction();
        if (anim != null && to.getSupportDelegate().animationEnabled) {
            ft.setCustomAnimations(anim[0], anim[1], anim[2], anim[3]);
        }
        if (top != null) ft.remove(top);
        ft.add(containerId, (Fragment) to, to.getClass().getName());
        commit(fm, ft);
    }

    /** Removes the top fragment and shows the one below; false when only the root is left. */
    static boolean pop(FragmentManager fm) {
        List<Fragment> list = SupportHelper.getActiveFragments(fm);
        int supportCount = 0;
        for (Fragment f : list) if (f instanceof ISupportFragment) supportCount++;
        if (supportCount <= 1) return false;
        Fragment top = (Fragment) SupportHelper.getTopFragment(fm);
        FragmentTransaction ft = fm.beginTransaction();
        ft.remove(top);
        showBelow(fm, ft, top);
        commit(fm, ft);
        deliverResult((ISupportFragment) top);
        return true;
    }

    static void popTo(FragmentManager fm, Class<?> target, boolean includeTarget) {
        Fragment targetF = (Fragment) SupportHelper.findFragment(fm, (Class) target);
        if (targetF == null) return;
        List<Fragment> list = SupportHelper.getActiveFragments(fm);
        int index = list.indexOf(targetF);
        if (includeTarget) index--;
        FragmentTransaction ft = fm.beginTransaction();
        Fragment newTop = null;
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (i > index) ft.remove(f);
            else if (newTop == null && f instanceof ISupportFragment) newTop = f;
        }
        if (newTop != null) {
            ft.show(newTop);
            ft.setMaxLifecycle(newTop, Lifecycle.State.RESUMED);
        }
        commit(fm, ft);
        for (int i = list.size() - 1; i > index; i--) {
            if (list.get(i) instanceof ISupportFragment) deliverResult((ISupportFragment) list.get(i));
        }
    }

    private static void showBelow(FragmentManager fm, FragmentTransaction ft, Fragment top) {
        List<Fragment> list = SupportHelper.getActiveFragments(fm);
        for (int i = list.indexOf(top) - 1; i >= 0; i--) {
            if (list.get(i) instanceof ISupportFragment) {
                ft.show(list.get(i));
                ft.setMaxLifecycle(list.get(i), Lifecycle.State.RESUMED);
                return;
            }
        }
    }

    private static void deliverResult(ISupportFragment popped) {
        SupportFragmentDelegate d = popped.getSupportDelegate();
        Fragment from = d.resultFrom;
        if (from instanceof ISupportFragment && from.isAdded()) {
            Bundle data = d.resultData;
            ((ISupportFragment) from).onFragmentResult(d.requestCode, d.resultCode, data);
        }
        d.resultFrom = null;
    }

    static void commit(FragmentManager fm, FragmentTransaction ft) {
        ft.commitAllowingStateLoss();
        try {
            fm.executePendingTransactions();
        } catch (IllegalStateException ignored) {
            // already inside a transaction: this one runs right after it
        }
    }
}
