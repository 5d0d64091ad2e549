/*
 * Shows the launch screen, starts configuration loading through SplashViewModel, and opens the
 * home page once NativeSceneProxy reports the LoginMainModule module. Two observers lead to
 * navigation. One is the CommonEvent bus message NOTIFY_JUMP_HOME_PAGE, which
 * HotFixDownloadController posts when a hotfix download ends. The other is the NativeSceneProxy
 * module-name stream. Both call requestHomeNavigation, which does nothing until the login message
 * has set isLoginSuccess, so the bus message alone only records a trace event. Navigation either
 * pushes the home fragment onto the existing stack or loads it as the root when the stack is
 * empty.
 */
package com.meta.module.ui.fragment.splash

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.FragmentSplashBinding
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.profiler.ProfilerEvent
import com.meta.common.trace.profiler.ProfilerTraceHelper
import com.meta.components.trace.TraceManager
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.utils.StatusBarUtil
import com.meta.core.utils.livedata.LockedLiveData
import com.meta.module.ui.fragment.splash.viewmodel.SplashViewModel
import com.lannelix.unity.bridge.scene.NativeSceneProxy
import com.evretec.meta.main.network.service.api.MainAppApiLoad
import com.weikaiyun.fragmentation.ISupportFragment
import com.weikaiyun.fragmentation.SupportHelper

class SplashFragment : BaseDataBindingFragment<SplashViewModel, FragmentSplashBinding, MainAppApiLoad>() {
    /**
     * Only the LoginMainModule message sets this flag, and nothing resets it. It gates
     * requestHomeNavigation, so the home page can open only after that message has arrived.
     */
    private var isLoginSuccess = false
    override fun onSupportInvisible() {
        super.onSupportInvisible()
        TraceManager.getInstance().logEventName(SplashFragment::class.java.simpleName)
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
        StatusBarUtil.setStatusBarLightMode(activity, false)

        TraceManager.getInstance().logScreenView(SplashFragment::class.java.simpleName)
    }

    override fun onLazyInit() {}
    @SuppressLint("CheckResult")
    override fun initData() {}
    override fun initView() {
        // Reports the page view, shows the splash image, then starts configuration loading.
        // startInitConfig relies on bindLifecycle having already created the view model's
        // InitConfigController.
        getViewModel().reportShowStartupPage()
        getBinding().ivSplashContent.visibility = View.VISIBLE
        getViewModel().startInitConfig()
    }

    override fun initObserver() {
        // Both subscriptions use viewLifecycleOwner, so they stop when the fragment's view is
        // destroyed. Null events and events with other ids are ignored.
        LiveEventBus.get(CommonEvent::class.java).observe(
            viewLifecycleOwner,
            object : Observer<CommonEvent?> {
                override fun onChanged(t: CommonEvent?) {
                    if (t != null) {
                        if (t.eventId == CommonEvent.ID.NOTIFY_JUMP_HOME_PAGE) {
                            // The jump is traced on every such event, but requestHomeNavigation
                            // returns early unless the login message came first.
                            getViewModel().reportReceiverJump()
                            requestHomeNavigation()
                        }
                    }
                }
            })

        val filter: LockedLiveData<String> = NativeSceneProxy.getInstance()
            .moduleLiveData
        filter.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(t: String?) {
                if (t != null) {
                    // Only the exact string LoginMainModule counts. The flag is set before
                    // navigating because requestHomeNavigation checks it. Afterwards, the
                    // third-party login stored under cuurent_user_login_type is logged out.
                    if (t == "LoginMainModule") {
                        isLoginSuccess = true
                        getViewModel().reportShowUnityView()
                        requestHomeNavigation()
                        ThirdPartLoginManager.getInstance()
                            .logOut(SettingFlags.getInt("cuurent_user_login_type"))
                    }
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getBinding().root.setBackgroundResource(io.rong.imkit.R.color.transparent)
    }

    // Opens the home page once the login scene has been shown
    private fun requestHomeNavigation() {
        if (!isLoginSuccess) {
            return
        }

        // dest is the value traced by reportStartupJump: 2 when the user is logged in and has a
        // character, otherwise 1. The initial 0 is always overwritten.
        var dest = 0
        if (UserManager.getInstance().isLoggedIn() && UserManager.getInstance().isCharacterCreated()) {
            dest = 2
        } else {
            dest = 1
            // When the user is not ready, a REQUEST_CHECK_COMMAND event is posted on the same
            // CommonEvent bus before the home page is built.
            val navigationEvent = CommonEvent()
            navigationEvent.eventId = CommonEvent.ID.REQUEST_CHECK_COMMAND
            LiveEventBus.get(CommonEvent::class.java)
                .post(navigationEvent)
        }

        // Builds a new home fragment by class name with its launch extras. If the result is null
        // or not a BaseDataBindingFragment, navigation, the jump trace and the profiler event are
        // all skipped.
        val from: Fragment? = AppViewRouterManager.getInstance()
            .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment")
            .putString("form_page_type", "启动APP")
            .putInt("from_type", 1)
            .newFragment()
        if (null != from && from is BaseDataBindingFragment<*, *, *>) {
            getViewModel().reportStartupJump(dest)
            val query: Fragment? =
                SupportHelper.findFragment(_mActivity.supportFragmentManager, from::class.java)
            val fragmentTag = SupportHelper.getTopFragment(_mActivity.supportFragmentManager)
            // If any fragment is on the stack, the home page is pushed on top. With an empty stack
            // it is loaded as root only when no instance of its class is found; otherwise nothing
            // is shown.
            if (fragmentTag != null) {
                _mActivity.start((from as ISupportFragment))
            } else if (query == null) {
                loadRootFragment(
                    com.meta.appglobal.R.id.fragment_container,
                    from as ISupportFragment
                )
            }
            // The APP_STARTUP_HOME profiler span starts only after a navigation attempt.
            ProfilerTraceHelper.beginEvent(ProfilerEvent.APP_STARTUP_HOME)
        }
    }

}
