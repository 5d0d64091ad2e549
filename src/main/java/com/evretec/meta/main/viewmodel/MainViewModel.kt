/*
 * Drives the main screen from event-bus messages and startup hooks. setupObservers ties listeners
 * for the init dialog, engine-init timeout, fragment resume, orientation, background-image
 * show/hide and dialog dismissal to the given lifecycle owner. The orientation and hideImg
 * handlers share the background view ivBg and the visibility field: hideImg sets the field, and
 * orientation applies it when it installs a screenshot. A fragment resume posts hideImg one second
 * later. setupConsuming runs startup work, including a referrer lookup that a preference flag
 * limits to one success and that is forwarded to CampaignTrackingReceiver on a worker thread.
 */
package com.evretec.meta.main.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.RemoteException
import android.view.Surface
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import com.blankj.utilcode.util.ProcessUtils
import com.google.android.gms.analytics.CampaignTrackingReceiver
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.ActivityMainBinding
import com.meta.common.constants.UnityScreenshotConfig
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.SchemeManager
import com.meta.common.manager.ScreenshotManager
import com.meta.common.manager.ScreenshotUnityManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.dialog.comfirm.ConfirmDialog
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.common.utils.SystemUtils
import com.meta.common.utils.getStringById
import com.meta.components.trace.TraceManager
import com.meta.core.base.BaseApiService
import com.meta.core.entity.event.FragmentLifeEvent
import com.meta.core.log.MetaLog
import com.meta.core.thread.ThreadManager
import com.meta.core.ui.dialog.DialogLiveCenter
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.AppUtils
import com.meta.core.utils.language.LanguageUtil
import com.lannelix.unity.framework.NativeUnityFramework
import com.lannelix.unity.framework.OrientationEvent
import com.evretec.meta.main.MainActivity
import com.utils.notch.NotchFit
import io.rong.imkit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MainViewModel : BaseNetTraceViewModel<ActivityMainBinding, BaseApiService>() {
    /**
     * Does nothing without an activity; a supported scheme is routed and the clipboard is then
     * cleared, so a later call will not route the same text again.
     */
    fun checkClipboardScheme() {
        getActivity()?.let { context ->
            val clipboardContent = SystemUtils.getClipboardContent(context)
            MetaLog.logWithTag("command", "setClipboard 解析口令:clipboardContent:$clipboardContent")
            if (SchemeManager.getInstance().isSupportedScheme(clipboardContent)) {
                MetaLog.logWithTag("command", "hasWeeLifeRouterScheme 解析口令:clipboardContent")
                SchemeManager.getInstance().parseScheme(context, clipboardContent)
                SystemUtils.clearClipboard(context)
                MetaLog.logWithTag("command", "处理scheme")
            } else if (clipboardContent.isNotEmpty()) {
            }
        }
    }

    /**
     * Visibility chosen by the last hideImg message; the orientation handler applies it only when
     * it has just set a screenshot bitmap.
     */
    private var visibility = View.INVISIBLE

    /**
     * Preferences come from the activity's private store, and the connection opens only while
     * preKey is absent or false; the flag is written only after a non-null referrer is handed off,
     * so failed lookups are retried on a later call.
     */
    private fun checkInstallReferrer(activity: Activity, preKey: String) {
        val preferences = activity.getPreferences(Context.MODE_PRIVATE)
        if (preferences.getBoolean(preKey, false).not()) {
            // Initialize an InstallReferrerClient instance
            val referrerClient: InstallReferrerClient = InstallReferrerClient.newBuilder(activity).build()
            startReferrerConnection(referrerClient, activity, preKey)
        }
    }

    private fun startReferrerConnection(referrerClient: InstallReferrerClient, activity: Activity, preKey: String) {
        referrerClient.startConnection(object : InstallReferrerStateListener {
            override fun onInstallReferrerSetupFinished(responseCode: Int) {
                when (responseCode) {
                    // Response codes other than OK are ignored, leaving the flag unset.
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // Connection established.
                        var response: ReferrerDetails? = null
                        try {
                            response = referrerClient.installReferrer
                        } catch (e: RemoteException) {
                            e.printStackTrace()
                            // Returning here skips the flag write, so the lookup runs again next
                            // time.
                            return
                        }
                        val referrerUrl = response?.installReferrer
                        println("<------referrerUrl:$referrerUrl----->")
                        if (referrerUrl != null) {
                            dispatchReferrer(referrerUrl, activity)
                            val preferences = activity.getPreferences(Context.MODE_PRIVATE)
                            // The flag is written with a synchronous commit after the referrer has
                            // been queued for dispatch, not after the dispatch finishes.
                            preferences.edit().putBoolean(preKey, true).commit()
                            referrerClient.endConnection()
                        }
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
            }
        })
    }

    /**
     * The hideImg observer posts its initial message before subscribing, and all observers are
     * bound to owner so they stop with its lifecycle.
     */
    override fun setupObservers(activity: Activity, owner: LifecycleOwner) {
        super.setupObservers(activity, owner)
        observeFragmentLife(owner)
        observeInitDialog(owner)
        observeUnityInitTimeout(owner, activity)
        observeOrientation(owner)
        observeHideImg(owner)
        observeDialogLive(owner)
    }

    /**
     * 监听初始化弹窗的显示与隐藏
     */
    private fun observeInitDialog(owner: LifecycleOwner) {
        // true shows the init dialog and false dismisses it, both through inherited helpers.
        LiveEventBus.get(
            "init_dialog",
            Boolean::class.java
        ).observe(owner, Observer { isShow ->
            if (isShow) {
                showDialog()
            } else {
                dismissDialog()
            }
        })
    }

    /**
     * 监听初始化超时
     */
    private fun observeUnityInitTimeout(owner: LifecycleOwner, activity: Activity) {
        // Any value on this key, true or false, fires the handler: it records the failure trace
        // and shows a dialog that cannot be closed by touching outside.
        LiveEventBus.get(
            "init_timeout",
            Boolean::class.java
        ).observe(owner, Observer {
            traceUnityInitFailed()
            val dialog = ConfirmDialog(activity).apply {
                setDialogTitle(getStringById(R.string.msg_warn))
                setContentText(getStringById(R.string.msg_req_data_timeout))
                setRightText(getStringById(R.string.msg_waiting))
                setLeftText(getStringById(R.string.msg_restart_app))
                setTouchOutsideCancelable(false)
            }
            dialog.setClickListener(object : OnDialogClickListener {
                override fun onBackClick() {
                    dialog.dismiss()
                }

                override fun onLeftClick() {
                    dialog.dismiss()
                    // Observer cleanup and the app restart run on an IO coroutine, after the
                    // dialog is gone.
                    CoroutineScope(Dispatchers.IO).launch {
                        TraceManager.getInstance().clearObservers(activity)
                        LanguageUtil.getInstance().restartApp(activity)
                        delay(500)
                    }
                }

                override fun onRightClick() {
                    dialog.dismiss()
                    // The right button only dismisses the dialog and passes null to
                    // addInitCallback.
                    NativeUnityFramework.getInstance().addInitCallback(null)
                }
            })
            dialog.show()
        })
    }

    /**
     * 监听Fragment生命周期
     */
    private fun observeFragmentLife(owner: LifecycleOwner) {
        LiveEventBus.get(FragmentLifeEvent::class.java).observe(owner, Observer {
            if (it != null) {
                // Only events with id 1 are handled, which the log text reports as a fragment
                // resume; a null fragment from value.get() ends the handler.
                if (it.id == 1) {
                    val fragment = it.value.get() as Fragment?
                    if (fragment != null) {
                        MetaLog.d("onFragmentResume:" + fragment.javaClass.name)
                        // After one second, posting hideImg with false sets the stored visibility
                        // to INVISIBLE and hides ivBg through observeHideImg.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(1000)
                            LiveEventBus.get(
                                "hideImg",
                                UnityScreenshotConfig::class.java
                            ).post(UnityScreenshotConfig(false))
                        }
                    }
                }
            }
        })
    }

    /**
     * 监听横竖屏切换时刷新图片
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun observeOrientation(owner: LifecycleOwner) {
        LiveEventBus.get("orientation", OrientationEvent::class.java)
            .observe(owner, Observer { it ->
                if (it != null) {
                    val ivBg = getBinding().ivBg
                    if (ivBg != null) {
                        val bitmap: Bitmap?
                        val width: Int
                        val height: Int
                        // Only ROTATION_90 counts as landscape. With a 1080x2340 root, ROTATION_90
                        // gives width 2340, height 1080 and the Unity screenshot; any other
                        // rotation gives 1080x2340 and no bitmap, so the view keeps its current
                        // image and visibility.
                        if (it.orientation == Surface.ROTATION_90) {
                            width = maxOf(getBinding().root.height, getBinding().root.width)
                            height = minOf(getBinding().root.height, getBinding().root.width)

                            bitmap = ScreenshotUnityManager.getInstance().bitmap
                        } else {
                            bitmap = null
                            width = minOf(getBinding().root.height, getBinding().root.width)
                            height = maxOf(getBinding().root.height, getBinding().root.width)
                        }
                        ivBg.layoutParams.width = width
                        ivBg.layoutParams.height = height
                        // The stored visibility is applied only together with a fresh bitmap; a
                        // null screenshot leaves ivBg only resized.
                        if (bitmap != null) {
                            ivBg.setImageBitmap(bitmap)
                            ivBg.visibility = visibility
                        }
                        // requestLayout is needed because layoutParams were changed in place;
                        // postInvalidate then schedules a redraw.
                        ivBg.requestLayout()
                        ivBg.postInvalidate()
                    }
                }
            })
    }

    /**
     * Records the main activity resume event, using the binding's root context.
     */
    fun traceOnResume() {
        TraceEventManager.getInstance().trackEventDefault(
            getBinding().root.context,
            "main_activity_on_resume",
            "main_activity"
        )
    }

    /**
     *  异步加载，显示或隐藏背景图片, isHideImageForced=true 时立即显示
     */
    @SuppressLint("FragmentLiveDataObserve")
    private fun observeHideImg(owner: LifecycleOwner) {
        // The initial post sends a false config on this key before the observer below is attached.
        val key = "hideImg"
        LiveEventBus.get(key, UnityScreenshotConfig::class.java).post(UnityScreenshotConfig(false))
        LiveEventBus.get(key, UnityScreenshotConfig::class.java)
            .observe(owner, Observer { it ->
                if (it != null) {
                    // A true isHideImage loads the current Unity screenshot into ivBg when one
                    // exists; a null screenshot leaves the old image.
                    if (it.isHideImage) {
                        val bitmap = ScreenshotUnityManager.getInstance().bitmap
                        if (bitmap != null) {
                            getBinding().ivBg.setImageBitmap(bitmap)
                        }
                    }
                    // Here a true isHideImage maps to VISIBLE and false to INVISIBLE.
                    visibility = if (it.isHideImage) View.VISIBLE else View.INVISIBLE

                    // INVISIBLE is applied at once. VISIBLE is applied here only when forced;
                    // otherwise it waits in the field for the orientation handler. For example,
                    // (true, false) sets the bitmap and stores VISIBLE but leaves ivBg as it was.
                    if (!it.isHideImage) {
                        getBinding().ivBg?.visibility = visibility
                    }
                    if (it.isHideImage && it.isHideImageForced) {
                        getBinding().ivBg?.visibility = visibility
                    }

                }
            })
    }


    /**
     * 初始化截图、刘海屏适配、安装来源检查及第三方登录
     */
    fun setupConsuming() {
        // Runs on the main dispatcher and is skipped without an activity; the referrer flag is
        // stored under the checkedInstallReferrer key.
        CoroutineScope(Dispatchers.Main).launch {
            getActivity()?.let {
                ScreenshotManager.getInstance().initScreenShot(it)
                NotchFit.fit(it, true)
                checkInstallReferrer(it, "checkedInstallReferrer")
                // Third-party login is registered only in the main process.
                if (ProcessUtils.isMainProcess()) {
                    //初始化第三方登录
                    ThirdPartLoginManager.getInstance().register(it)
                }
            }
        }
    }

    /**
     * Records that the startup page was added, in the main_activity category.
     */
    fun traceAddStartupPage() {
        TraceEventManager.getInstance().trackEventDefault(
            getBinding().root.context,
            "main_activity_add_startup_page",
            "main_activity"
        )
    }

    fun traceUnityInitFailed() {
        val values = HashMap<String, Any>()
        // The timeInfo parameter is a fixed label sent with every unityInitFailed event on the
        // startup page.
        values["timeInfo"] = "30s"
        MetaLog.ignore("打点 page=startup TraceEventId=unityInitFailed map=${values}")
        TraceEventManager.getInstance().trackEventWithParams(
            getBinding().root.context,
            "unityInitFailed",
            "startup",
            values
        )
    }

    private fun dispatchReferrer(referrerUrl: String, activity: Activity) {
        // 在后台线程中把安装来源转交给 CampaignTrackingReceiver
        ThreadManager.getInstance().execute(Runnable {
            sendInstallReferrerBroadcast(referrerUrl, activity)
        })
    }

    private fun sendInstallReferrerBroadcast(referrerUrl: String, activity: Activity) {
        // A new receiver is created each time, and its onReceive is called directly with the
        // application context and an INSTALL_REFERRER intent that carries the referrer extra,
        // instead of sending a system broadcast.
        val campaignTrackingReceiver = CampaignTrackingReceiver()
        val intent = Intent("com.android.vending.INSTALL_REFERRER")
        intent.putExtra("referrer", referrerUrl)
        campaignTrackingReceiver.onReceive(activity.applicationContext, intent)
    }

    /**
     * 监听弹窗关闭时刷新引擎界面
     */
    private fun observeDialogLive(owner: LifecycleOwner) {
        // On each dismiss emission, the refresh runs only when Unity is enabled and MainActivity
        // is in front; it is posted with a 1000 ms delay on the Unity player view, and a null
        // player skips it.
        DialogLiveCenter.getInstance().dismissLiveData.observe(owner) {
            if (AppUtils.isUnityEnabled()) {
                if (ActivityManager.getInstance().currentActivity is MainActivity) {
                    NativeUnityFramework.getInstance().unityPlayer?.postDelayed(
                        {
                            refreshUnityView()
                        }, 1000L
                    )
                }
            }
        }
    }

    /**
     * 主动刷新引擎界面
     */
    private fun refreshUnityView() {
        // The refresh consists only of giving the Unity view focus.
        NativeUnityFramework.getInstance().setUnityFocus()
    }

}
