/*
 * Keeps a weak-reference list of activities in the order addActivity is called, so the list does
 * not by itself keep activities from being collected. Lookups walk the list from oldest to newest:
 * the current activity is the last live, non-finishing entry and the first activity is the
 * earliest one. The finishing helpers remove entries through the iterator before calling finish,
 * and they drop cleared references as they pass them. All of this state, including a foreground
 * flag that only setForeground writes, lives on one lazily created instance.
 */
package com.meta.common.manager;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.meta.core.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 以弱引用记录并管理所有 Activity
 */
public class ActivityManager {

    private static final String TAG = "ActivityManager";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ActivityManager sInstance;

    //record all the activities
    private List<WeakReference> sAllActivity = new ArrayList<>();

    private boolean isForeground = false;

    private ActivityManager() {
    }

    /**
     * Scans the whole list and overwrites the result on each match, so it returns the last live,
     * non-finishing entry. For example, [A, B(finishing), cleared] gives A. Returns null when
     * there is no such entry.
     */
    private Activity getCurrActivity() {
        Activity currentActivity = null;
        for (WeakReference weakReference : sAllActivity) {
            if (weakReference != null && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                currentActivity = (Activity) weakReference.get();
            }
        }
        return currentActivity;
    }

    /**
     * Double-checked locking: the first caller creates the instance, and later callers return it
     * without taking the lock.
     */
    public static ActivityManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityManager();
                }
            }
        }
        return sInstance;
    }

    public static boolean isAlive(Activity activity) {
        if (activity == null) return false;
        // isDestroyed exists only from API 17, so older devices can check only isFinishing. A null
        // activity is never alive.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return !activity.isFinishing();
    }

    /**
     * Appends at the end, so list order is registration order. Duplicates are not checked, so
     * adding the same activity twice creates two entries. The activity must be non-null because
     * its class name is logged.
     */
    public void addActivity(Activity activity) {
        sAllActivity.add(new WeakReference(activity));
        Log.d(TAG, "addActivity--" + activity.getClass().getSimpleName());
    }

    /**
     * Matches the exact class through equals, so subclasses are not finished. Every matching entry
     * is removed and finished in a single pass.
     */
    public void finishActivity(Class<?> cls) {
        Iterator<WeakReference> iterator = sAllActivity.iterator();
        while (iterator.hasNext()) {
            Activity activity = (Activity)iterator.next().get();
            if (activity == null) {
                // Cleared references are pruned along the way.
                iterator.remove();
                continue;
            }
            if (activity.getClass().equals(cls)) {
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * Finishes every live entry but leaves the references in the list. They stay until
     * removeActivity or another pruning pass drops them.
     */
    public void finishAll() {
        for (WeakReference weakReference : sAllActivity) {
            if (weakReference != null && weakReference.get() != null) {
                ((Activity) weakReference.get()).finish();
            }
        }
    }

    /**
     * Keeps only the first live entry and finishes the rest. Cleared references are pruned along
     * the way.
     */
    public void finishNonFirstActivity() {
        Iterator<WeakReference> iterator = sAllActivity.iterator();
        // Counts only live entries, because cleared ones hit continue before the increment. For
        // example, [cleared, A, B] keeps A and finishes B.
        int index = 0;
        while (iterator.hasNext()) {
            Activity activity = (Activity)iterator.next().get();
            if (activity == null) {
                iterator.remove();
                continue;
            }
            if (index != 0) {
                iterator.remove();
                activity.finish();
            }
            index++;
        }
    }

    public int getActivitySize() {
        return sAllActivity.size();
    }

    /**
     * Walks from the end and matches act by identity, returning the entry just below it. For
     * example, [A, B, C] with C gives B. The result is null when act is absent, sits at index 0,
     * or the entry below has been cleared.
     */
    public Activity getActivityUnder(Activity act) {
        Activity activity = null;
        for (int i = CollectionUtils.getSize(sAllActivity) - 1; i >= 0; i--) {
            if (act == sAllActivity.get(i).get() && i != 0) {
                activity = (Activity) sAllActivity.get(i - 1).get();
            }
        }

        return activity;
    }

    public Activity getCurrentActivity() {
        Activity activity = getCurrActivity();
        // When the current entry is this leak-viewer activity, identified by class name, the
        // earliest live entry is returned instead.
        if (activity != null && activity.getClass().getName().equals("leakcanary.internal.activity.LeakActivity")) {
            return getFirstActivity();
        }
        return activity;
    }

    /**
     * Returns the earliest live, non-finishing entry, or null if there is none.
     */
    public Activity getFirstActivity() {
        Activity activity = null;
        for (WeakReference weakReference : sAllActivity) {
            if (weakReference != null && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                activity = (Activity) weakReference.get();
                break;
            }
        }
        return activity;
    }

    /**
     * Cleared references are skipped, so matches after them are still found.
     */
    public boolean hasTargetActivity(Class<?> cls) {
        for (WeakReference weakReference : sInstance.sAllActivity) {
            if (weakReference == null || weakReference.get() == null) {
                continue;
            }
            String name = weakReference.get().getClass().getName();
            // Compares fully qualified names, so subclasses do not match.
            if (name.equals(cls.getName())) {
                return true;
            }
        }

        return false;
    }

    public boolean isForeground() {
        return this.isForeground;
    }

    /**
     * Returns true for an empty list or one holding only cleared references. Finishing activities
     * still count as present.
     */
    public boolean noneActivity() {
        for (WeakReference weakReference : sAllActivity) {
            if (weakReference != null && weakReference.get() != null) {
                return false;
            }
        }

        return true;
    }

    public void printActivities() {
        Log.d(TAG, "==========");
        for (WeakReference weakReference : sInstance.sAllActivity) {
            if (weakReference != null && weakReference.get() != null) {
                Object activity = weakReference.get();
                String name = activity.getClass().getName();
                Log.d(TAG, "activity:" + name);
            }
        }
        Log.d(TAG, "==========");
    }

    /**
     * Removes every entry that refers to this activity by identity. It also drops null and cleared
     * references, so an unknown activity only prunes the list.
     */
    public void removeActivity(Activity activity) {
        Iterator<WeakReference> iterator = sAllActivity.iterator();
        while (iterator.hasNext()) {
            WeakReference weakReference = iterator.next();
            if (weakReference == null || (weakReference.get() == null || weakReference.get() == activity)) {
                iterator.remove();
            }
        }
    }

    public void setForeground(boolean isForeground) {
        this.isForeground = isForeground;
    }

    /**
     * Keeps everything up to the first live, non-finishing instance of cls and finishes every
     * live, non-finishing entry after it. For example, [A, B, C, D] with B finishes C and D.
     * Nothing is finished when cls is absent.
     */
    public void toSpecifyActivity(Class<?> cls) {
        Iterator<WeakReference> iterator = sAllActivity.iterator();
        boolean nowFinish = false;
        while (iterator.hasNext()) {
            WeakReference weakReference = iterator.next();
            if (weakReference != null && weakReference.get() != null && !((Activity) weakReference.get()).isFinishing()) {
                Activity activity = (Activity) weakReference.get();
                Log.d(TAG, "当前activity--" + activity.getClass().getSimpleName());
                // Only the first match sets the flag, so a later instance of cls is finished like
                // any other entry.
                if (activity.getClass().equals(cls) && !nowFinish) {
                    nowFinish = true;
                } else if (nowFinish) {
                    Log.d(TAG, "当前activity需要移除--" + activity.getClass().getSimpleName());
                    iterator.remove();
                    activity.finish();
                }
            }
        }
    }

}
