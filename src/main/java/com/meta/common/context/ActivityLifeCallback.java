/*
 * Tracks the app's activities and whether it is in the foreground, using lifecycle callbacks. Each
 * created activity is added to ActivityManager and removed when destroyed. One exception applies
 * when the registry is empty and the new activity is not the main activity: the main activity is
 * launched and the new one is finished without being registered. A counter goes up on start and
 * down on stop. When it reaches zero the app is reported as background, and the next resume
 * reports it as foreground again. Relies on AppContext.app having been set by AppContext.init
 * before the first activity is created.
 */
package com.meta.common.context;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.meta.common.constants.BuildInitConfig;
import com.meta.common.manager.ActivityManager;

public class ActivityLifeCallback implements Application.ActivityLifecycleCallbacks {
    public static final String logTag = "lifecycle_trace";
    /**
     * Number of activities started but not yet stopped; zero means none is visible.
     */
    private int activityCount;
    /**
     * Starts true, so the first resume after launch does not report a change to ActivityManager.
     */
    private boolean foreground = true;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Log.d(logTag, "onActivityCreated : " + activity.toString());
        if (BuildInitConfig.isDebuggable()) {
            ActivityManager.getInstance().printActivities();
        }
        // An empty registry with a non-main activity means the task would have no main screen
        // underneath, so the main screen is started in its place.
        if (ActivityManager.getInstance().noneActivity()
                && !activity.getClass().getName().equals("com.evretec.meta.main.MainActivity")) {
            try {
                Log.d(logTag, "start main from activity manager");
                Context context = AppContext.app;
                Intent intent = new Intent();
                intent.setClass(context, Class.forName("com.evretec.meta.main.MainActivity"));
                // NEW_TASK is required because the application context, not an activity, is
                // starting it; CLEAR_TOP drops anything above an existing instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                activity.finish();
                // Returning here skips addActivity, so the finished activity never enters the
                // registry.
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        ActivityManager.getInstance().addActivity(activity);
        onActivityAdded(activity);
    }

    private void onActivityAdded(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityManager.getInstance().removeActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Log.d(logTag, "activity resumed:" + activity);
        // Only the background-to-foreground transition is reported, not every resume.
        if (!foreground) {
            foreground = true;
            ActivityManager.getInstance().setForeground(foreground);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Log.d(logTag, "activity started:" + activity);
        activityCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Log.d(logTag, "activity stoped:" + activity);
        activityCount--;
        // Zero means no activity is started any more; for example, start, start, stop, stop goes
        // 1, 2, 1, 0 and reports background on the last stop.
        if (activityCount == 0) {
            foreground = false;
            ActivityManager.getInstance().setForeground(foreground);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
