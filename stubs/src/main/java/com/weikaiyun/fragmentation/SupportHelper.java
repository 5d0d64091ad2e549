// Stand-in for the weikaiyun Fragmentation library, which no registry serves: look-ups over a
// FragmentManager's fragments (the stand-in keeps its stack as the manager's added order).
package com.weikaiyun.fragmentation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

public class SupportHelper {
    private SupportHelper() {
    }

    public static void hideSoftInput(View view) {
        if (view == null || view.getContext() == null) return;
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Fragments currently added to the manager, bottom first. */
    public static List<Fragment> getActiveFragments(FragmentManager fm) {
        List<Fragment> list = new ArrayList<>();
        for (Fragment f : fm.getFragments()) {
            if (f != null && f.isAdded() && !f.isRemoving()) list.add(f);
        }
        return list;
    }

    /** The topmost ISupportFragment of the stack, shown or not. */
    public static ISupportFragment getTopFragment(FragmentManager fm) {
        List<Fragment> list = getActiveFragments(fm);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i) instanceof ISupportFragment) return (ISupportFragment) list.get(i);
        }
        return null;
    }

    /** The topmost ISupportFragment that is not hidden. */
    public static ISupportFragment getTopShownFragment(FragmentManager fm) {
        List<Fragment> list = getActiveFragments(fm);
        for (int i = list.size() - 1; i >= 0; i--) {
            Fragment f = list.get(i);
            if (f instanceof ISupportFragment && !f.isHidden()) return (ISupportFragment) f;
        }
        return null;
    }

    /** The fragment under the given one in its manager's stack. */
    public static ISupportFragment getPreFragment(Fragment fragment) {
        FragmentManager fm = fragment.getParentFragmentManager();
        List<Fragment> list = getActiveFragments(fm);
        int index = list.indexOf(fragment);
        for (int i = index - 1; i >= 0; i--) {
            if (list.get(i) instanceof ISupportFragment) return (ISupportFragment) list.get(i);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ISupportFragment> T findFragment(FragmentManager fm, Class<T> fragmentClass) {
        List<Fragment> list = getActiveFragments(fm);
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getClass() == fragmentClass) return (T) list.get(i);
        }
        return null;
    }
}
