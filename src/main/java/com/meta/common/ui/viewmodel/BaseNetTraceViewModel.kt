/*
 * Reports each error emitted by the inherited errorState to TraceGlobalManager, tracks whether the
 * app may post notifications, and asks the hosting activity to show fragments. Attaching to an
 * activity or a fragment stores a weak reference to the activity and observes errorState for the
 * owner's lifecycle. Errors seen through an activity are reported against that activity; errors
 * seen through a fragment are reported against whatever activity ActivityManager holds when the
 * error arrives. Notification state is worked out per SDK level, either returned directly or
 * posted to a LiveData that setNotifyEnabledLiveData can replace. getActivity falls back to
 * ActivityManager's current activity whenever the weak reference is empty.
 */
package com.meta.common.ui.viewmodel

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.trace.TraceGlobalManager
import com.meta.common.utils.FragmentHelper
import com.meta.core.base.BaseActivity
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseViewModel
import com.meta.core.base.ErrorResult
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.lang.reflect.Method

open class BaseNetTraceViewModel<VB : ViewDataBinding, API : BaseApiService> :
    BaseViewModel<VB, API>() {
    /**
     * refreshNotificationState posts here; setNotifyEnabledLiveData swaps in a whole new instance,
     * so observers of the old one get no further updates after the swap.
     */
    private var notifyEnabledLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Weak, so the view model does not keep a finished activity alive; a cleared or null reference
     * is refilled lazily by getActivity.
     */
    private var activityRef: WeakReference<Activity>? = null

    override fun onActivityAttached(activity: Activity, owner: LifecycleOwner) {
        super.onActivityAttached(activity, owner)
        activityRef = WeakReference(activity)

        // errorState is nullable, so nothing is reported when it is absent; each report is tagged
        // "requestNetApi " plus the request URL, together with the error code.
        errorState?.observe(owner, {
            traceNetError(activity, it)
        })
    }

    override fun onFragmentAttached(fragment: Fragment, owner: LifecycleOwner) {
        super.onFragmentAttached(fragment, owner)
        activityRef = WeakReference(fragment.requireActivity())

        // Uses the current activity at error time rather than the fragment's activity; if
        // ActivityManager has none, the error is dropped.
        errorState?.observe(owner, {
            traceNetErrorCurrentActivity(it)
        })
    }

    private fun traceNetErrorCurrentActivity(it: ErrorResult) {
        ActivityManager.getInstance().currentActivity?.let { activity ->
            TraceGlobalManager.getInstance().reportNetworkException(activity, "requestNetApi " + it.requestUrl, it.errorCode)
        }
    }

    private fun traceNetError(activity: Activity, it: ErrorResult) {
        TraceGlobalManager.getInstance().reportNetworkException(activity, "requestNetApi " + it.requestUrl, it.errorCode)
    }

    fun setNotifyEnabledLiveData(notifyEnabledLiveData: MutableLiveData<Boolean>) {
        this.notifyEnabledLiveData = notifyEnabledLiveData
    }

    fun refreshNotificationState(context: Context) {
        var bEnabledNotify = true
        try {
            // SDK 24 and up asks NotificationManagerCompat, 19 to 23 uses the reflective AppOps
            // check, and older versions count as enabled; if anything throws, nothing is posted
            // and observers keep the previous value.
            bEnabledNotify = if (Build.VERSION.SDK_INT >= 24) {
                val notificationCompat = NotificationManagerCompat.from(context)
                notificationCompat.areNotificationsEnabled()
            } else if (Build.VERSION.SDK_INT >= 19) {
                checkNotificationOpAllowed(context)
            } else {
                true
            }
            notifyEnabledLiveData.postValue(bEnabledNotify)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same decision as refreshNotificationState, but the result is returned rather than posted,
     * and it is true when an exception is caught.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        var bEnabledNotify = true
        try {
            bEnabledNotify = if (Build.VERSION.SDK_INT >= 24) {
                val notificationCompat = NotificationManagerCompat.from(context)
                notificationCompat.areNotificationsEnabled()
            } else if (Build.VERSION.SDK_INT >= 19) {
                checkNotificationOpAllowed(context)
            } else {
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return bEnabledNotify
    }

    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        // SDK 26 and up uses the public package extra, 21 to 25 passes "app_package" and
        // "app_uid", and older versions open the app's details page instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            intent.putExtra("app_uid", context.applicationInfo?.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            val uri = Uri.fromParts("package", context.packageName, null)
            intent.data = uri
        }
        // Needed because the context may not be an activity; this replaces any flags already set,
        // and a failed startActivity propagates to the caller.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 判断通知权限是否打开
     *
     * @param context
     * @return true  通知权限开启，false 权限被关闭
     */
    fun checkNotificationOpAllowed(context: Context): Boolean {
        // Calls checkOpNoThrow(op, uid, package) by reflection and counts only MODE_ALLOWED as
        // enabled; any reflection failure is caught and the method returns true.
        try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid
            // 通过反射调用 checkOpNoThrow 查询通知操作的状态
            val localClass: Class<*> = Class.forName(AppOpsManager::class.java.name)
            val method: Method = localClass.getMethod(
                "checkOpNoThrow",
                *arrayOf<Class<*>>(
                    Integer.TYPE,
                    Integer.TYPE,
                    String::class.java
                )
            )
            val field: Field = localClass.getDeclaredField("OP_POST_NOTIFICATION")
            // Field.get ignores its argument for a static field, so Integer.TYPE only fills the
            // parameter slot.
            val `object` = field.get(Integer.TYPE) as Int
            return method.invoke(appOpsManager, `object`, uid, pkg) as Int == AppOpsManager.MODE_ALLOWED
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     * Does nothing for a null fragment, a host that is not a BaseActivity, or when the current
     * fragment or its preFragment has the same class; for example, with current A whose
     * preFragment is B, a request for B is ignored and a request for C goes ahead. Only the class
     * is passed on, so this instance itself is never shown.
     */
    fun showFragment(fragment: Fragment?, includeTargetFragment: Boolean) {
        if (fragment == null) {
            return
        }
        val activity = getActivity()
        if (activity != null &&
            activity is BaseActivity
        ) {
            var shouldShow = true
            val curFragment = FragmentHelper.getCurrentFragment()
            if (curFragment != null && curFragment.javaClass == fragment.javaClass) {
                shouldShow = false
            }

            if (shouldShow) {
                val preFragment = curFragment?.preFragment
                if (preFragment != null && preFragment.javaClass == fragment.javaClass) {
                    shouldShow = false
                }
            }
            if (shouldShow) {
                activity.showFragment(fragment.javaClass, includeTargetFragment)
            }
        }
    }

    fun getActivity(): Activity? {
        // A fresh wrap of the current activity may also be empty; the method then returns null and
        // the next call tries again.
        if (activityRef == null || activityRef?.get() == null) {
            activityRef = WeakReference(ActivityManager.getInstance().currentActivity)
        }
        return activityRef?.get()
    }

    fun getNotifyEnabledLiveData(): MutableLiveData<Boolean> {
        return notifyEnabledLiveData
    }

    fun getActivityRef(): WeakReference<Activity>? {
        return activityRef
    }

    /**
     * Passing null makes the next getActivity call fall back to ActivityManager's current
     * activity.
     */
    fun setActivityRef(activityRef: WeakReference<Activity>?) {
        this.activityRef = activityRef
    }


}
