/*
 * Splash view model that owns the InitConfigController and sends the splash screen's trace events.
 * bindLifecycle creates the controller and binds its observers, so it must run before
 * startInitConfig; otherwise startInitConfig fails on the uninitialized lateinit field. Each
 * report method posts one named event using the binding root's context.
 */
package com.meta.module.ui.fragment.splash.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import com.meta.appglobal.databinding.FragmentSplashBinding
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.evretec.meta.main.network.service.api.MainAppApiLoad
import java.util.HashMap

class SplashViewModel : BaseNetTraceViewModel<FragmentSplashBinding, MainAppApiLoad>() {
    private lateinit var initController: InitConfigController
    /**
     * 1 for the first reportShowUnityView call on this instance and 0 for every later one.
     */
    private var firstReceiver = 1
    fun startInitConfig() {
        initController.startInit()
    }

    /**
     * dest comes from SplashFragment: 2 for a logged-in user with a character, 1 otherwise.
     */
    fun reportStartupJump(dest: Int) {
        val eventMap = HashMap<String, Any>()
        eventMap["dest"] = dest
        TraceEventManager.getInstance().trackEventWithParams(
            getBinding().root.context,
            "startup_page_jump",
            "main_activity",
            eventMap
        )
    }

    fun reportShowUnityView() {
        val eventMap = HashMap<String, Any>()
        eventMap["first_receiver"] = firstReceiver
        TraceEventManager.getInstance().trackEventWithParams(
            getBinding().root.context,
            "startup_showUnityView",
            "splash",
            eventMap
        )
        firstReceiver = 0
    }

    fun reportReceiverJump() {
        TraceEventManager.getInstance().trackEventDefault(
            getBinding().root.context,
            "receiver_startup_notify_jump",
            "main_activity"
        )
    }

    fun reportShowStartupPage() {
        TraceEventManager.getInstance().trackEventDefault(
            getBinding().root.context,
            "main_activity_show_startup_page",
            "main_activity"
        )
    }

    override fun bindLifecycle(fragment: Fragment, owner: LifecycleOwner) {
        super.bindLifecycle(fragment, owner)
        // Each bind creates a new controller, replacing any earlier one.
        initController = InitConfigController(this)
        initController.bindObservers(fragment, owner)
    }

}
