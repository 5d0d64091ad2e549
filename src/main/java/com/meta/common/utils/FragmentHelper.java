/*
 * Finds the top fragment in the support FragmentManager of an activity, by default
 * UnityPlayer.currentActivity, using the fragmentation library's SupportHelper. The result is kept
 * only if it is a BaseDataBindingFragment. findFragment prefers the top shown fragment, while
 * findLastFragment prefers the top of the stack. The start methods take the found fragment's
 * activity and push a new ISupportFragment only when that activity is a BaseUnityActivity; they
 * log and swallow any exception.
 */
package com.meta.common.utils;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.meta.core.base.BaseDataBindingFragment;
import com.meta.core.log.MetaLog;
import com.lannelix.unity.framework.BaseUnityActivity;
import com.unity3d.player.UnityPlayer;
import com.weikaiyun.fragmentation.ISupportFragment;
import com.weikaiyun.fragmentation.SupportHelper;

public class FragmentHelper {

    public static BaseDataBindingFragment<?,?,?> getCurrentFragment() {
        Activity currentActivity = UnityPlayer.currentActivity;
        // A missing or finishing activity gives null. So does an activity that is not an
        // AppCompatActivity, since it has no support FragmentManager to search.
        if (currentActivity == null || currentActivity.isFinishing()) return null;
        if (currentActivity instanceof AppCompatActivity) {
            return findFragment(((AppCompatActivity) currentActivity).getSupportFragmentManager());
        }
        return null;
    }

    /**
     * Same lookup as getCurrentFragment, but against the activity the caller passes in.
     */
    public static BaseDataBindingFragment<?,?,?> getFragmentFromActivity(Activity activity) {
        if (activity == null || activity.isFinishing()) return null;
        if (activity instanceof AppCompatActivity) {
            return findFragment(((AppCompatActivity) activity).getSupportFragmentManager());
        }
        return null;
    }

    /**
     * Tries SupportHelper.getTopShownFragment first and falls back to getTopFragment; findLastFragment uses the
     * opposite order. Anything that is not a BaseDataBindingFragment gives null.
     */
    public static BaseDataBindingFragment<?,?,?> findFragment(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            ISupportFragment shownFragment = SupportHelper.getTopShownFragment(fragmentManager);
            if (shownFragment == null) {
                shownFragment = SupportHelper.getTopFragment(fragmentManager);
            }
            if (shownFragment instanceof BaseDataBindingFragment) {
                return ((BaseDataBindingFragment<?, ?, ?>) shownFragment);
            }
        }
        return null;

    }


    public static BaseDataBindingFragment<?,?,?> getCurrentLastFragment() {
        Activity currentActivity = UnityPlayer.currentActivity;
        if (currentActivity == null || currentActivity.isFinishing()) return null;
        if (currentActivity instanceof AppCompatActivity) {
            return findLastFragment(((AppCompatActivity) currentActivity).getSupportFragmentManager());
        }
        return null;
    }

    /**
     * Returns the top fragment on the stack even if it is hidden; the top shown fragment is only
     * the fallback.
     */
    public static BaseDataBindingFragment<?,?,?> findLastFragment(FragmentManager fragmentManager) {
        if (fragmentManager != null) {
            ISupportFragment shownFragment = SupportHelper.getTopFragment(fragmentManager);
            if (shownFragment == null) {
                shownFragment = SupportHelper.getTopShownFragment(fragmentManager);
            }
            if (shownFragment instanceof BaseDataBindingFragment) {
                return ((BaseDataBindingFragment<?, ?, ?>) shownFragment);
            }
        }
        return null;

    }

    public static void startFragment(ISupportFragment iSupportFragment) {
        try {
            // The navigation host is found through the current fragment's own activity. The call
            // does nothing when no BaseDataBindingFragment is on top, or when that activity is not
            // a BaseUnityActivity.
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {

                FragmentActivity contextActivity = fragment.getActivity();
                if(contextActivity != null && contextActivity instanceof BaseUnityActivity) {
                    ((BaseUnityActivity) contextActivity).start(iSupportFragment);
                }
            }
        } catch (Exception e) {
            // Only a fixed message is logged; the exception itself is not recorded.
            MetaLog.instance.ignore("  启动页面 失败 ");
        }
    }


    /**
     * Works like startFragment and has the same no-op cases. requestCode is passed unchanged to
     * startForResult.
     */
    public static void startFragmentForResult(ISupportFragment iSupportFragment, int requestCode) {
        try {
            Fragment fragment = getCurrentFragment();
            if (fragment != null) {

                FragmentActivity contextActivity = fragment.getActivity();
                if(contextActivity != null && contextActivity instanceof BaseUnityActivity) {
                    ((BaseUnityActivity) contextActivity).startForResult(iSupportFragment,requestCode);
                }
            }
        } catch (Exception e) {
            MetaLog.instance.ignore("  启动页面 失败 ");
        }
    }



}
