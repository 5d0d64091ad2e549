/*
 * Tracks whether the whole process is in the foreground or background and forwards each change to
 * registered ITaskLife callbacks. onCreate records the instance and goes through
 * CloudLadderProxyApplication to init, which registers this object once as a ProcessLifecycleOwner
 * observer. The static inBackground flag is shared across the process. The ON_STOP and ON_START
 * handlers dispatch only when that flag actually flips.
 */
package com.meta.cloudladder.star;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.meta.cloudladder.plugins.coludladder.log.Log;
import com.meta.cloudladder.star.event.ITaskLife;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CloudLadderApplication extends Application implements LifecycleObserver {
  public static boolean inBackground = false;
  private static CloudLadderApplication sInstance;
  private int mActivityCount;
  private Application mApplication;
  /**
   * Copy-on-write: each dispatch loop walks a snapshot, so adding a callback during dispatch
   * cannot break the iteration.
   */
  private List<ITaskLife> mTaskLives = new CopyOnWriteArrayList<>();
  private boolean mInitialized = false;

  /**
   * Returns the object stored by onCreate; if called earlier, builds one under a class lock, with
   * a second null check so concurrent callers create just one.
   */
  public static CloudLadderApplication getInstance() {
    if (sInstance == null) {
      synchronized (CloudLadderApplication.class) {
        if (sInstance == null) {
          sInstance = new CloudLadderApplication();
        }
      }
    }
    return sInstance;
  }

  private void dispatchStop() {
    if (mTaskLives == null || mTaskLives.isEmpty()) {
      return;
    }

    for (ITaskLife callBack : mTaskLives) {
      callBack.onStop();
    }
  }

  private void dispatchStart() {
    if (mTaskLives == null || mTaskLives.isEmpty()) {
      return;
    }
    for (ITaskLife callBack : mTaskLives) {
      callBack.onStart();
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP) private void onAppBackground() {
    Log.debug("CloudLadder", "LifecycleChecker  ON_STOP");
    // inBackground starts false, so the first ON_STOP dispatches onStop; repeated stops without a
    // start dispatch nothing.
    if (!CloudLadderApplication.inBackground) {
      dispatchStop();
    }
    CloudLadderApplication.inBackground = true;
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START) private void onAppForeground() {
    Log.debug("CloudLadder", "LifecycleChecker  ON_START");
    // The first ON_START after registration finds inBackground false and dispatches nothing; only
    // a return from the background calls onStart.
    if (CloudLadderApplication.inBackground) {
      dispatchStart();
    }
    CloudLadderApplication.inBackground = false;
  }

  public Application getApplication() {
    return this.mApplication;
  }

  public void init(Application mApplication) {
    // Guarding here keeps a second init from registering the observer twice or replacing
    // mApplication.
    if (mInitialized) {
      return;
    }
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    mInitialized = true;
    this.mApplication = mApplication;
  }

  public void addTaskLife(ITaskLife lifeCallBack) {
    if (lifeCallBack == null) {
      return;
    }

    // Duplicates are rejected by equals, so each callback receives one onStart or onStop per
    // transition.
    if (mTaskLives.contains(lifeCallBack)) {
      return;
    }
    mTaskLives.add(lifeCallBack);
  }

  @Override public void onCreate() {
    super.onCreate();
    // Set before the proxy call, so getInstance inside it returns this object instead of
    // constructing a separate one.
    sInstance = this;
    CloudLadderProxyApplication.init(this);
  }
}
