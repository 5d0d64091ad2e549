/*
 * Sets up the application process in two stages. attachBaseContext wraps the base context with the
 * saved language, installs MultiDex and may begin a startup profiler event, all before onCreate.
 * onCreate then initializes crash reporting, networking, settings, utilities, log files and the
 * channel in a fixed order, with AppContext first because later steps read it. Only the main
 * process goes on to register activity callbacks, sharing, Fragmentation, the Unity bridge
 * modules, IM and third-party login.
 */
package com.meta.common

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import androidx.multidex.MultiDex
import com.meta.cloudladder.common.utils.CommonUtil
import com.meta.common.constants.BuildInitConfig
import com.meta.common.constants.SettingFlags
import com.meta.common.context.ActivityLifeCallback
import com.meta.common.context.AppContext
import com.meta.common.crash.AppCrashHandler
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.manager.CommandCodeManager
import com.meta.common.manager.WalleChannelManager
import com.meta.common.manager.im.IMManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.trace.profiler.ProfilerEvent
import com.meta.common.trace.profiler.ProfilerTraceHelper
import com.meta.common.utils.NetWorkUtils
import com.meta.components.share.ShareManager
import com.meta.core.log.LogFileManager
import com.meta.core.utils.AppUtils
import com.meta.core.utils.ResUtils
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.language.LanguageUtil
import com.tencent.bugly.crashreport.CrashReport
import com.weikaiyun.fragmentation.Fragmentation
import xcrash.XCrash

open class CommonApplication : Application() {

    /**
     * Holds the Unity bridge registration and is used only from initModules, so it takes effect in
     * the main process alone.
     */
    private val presenter: CommonPresenter = CommonPresenter()

    /**
     * Registers the activity lifecycle callback, the share listener and Fragmentation's global
     * slide animations, then hands bridge registration to the presenter; onCreate calls it once,
     * in the main process only.
     */
    private fun initModules() {
        registerActivityLifecycleCallbacks(ActivityLifeCallback())
        // 初始化 分享 全局监听
        ShareManager.getInstance().initListener(this)
        // 初始化fragmentation
        Fragmentation.builder()
            .stackViewMode(Fragmentation.BUBBLE)
            .debug(BuildInitConfig.isDebuggable())
            .animation(
                R.anim.slide_right_in,
                R.anim.slide_left_out,
                0,
                R.anim.slide_right_out
            ).install()
        presenter.registerModuleDelegates()
    }

    private fun initXCrash() {
        val init_parameters = XCrash.InitParameters()
        init_parameters.setAppVersion(AppUtils.getVersionName())
        // getExternalFilesDir can return null when external storage is unavailable, and in that
        // case null is passed as the log directory.
        init_parameters.setLogDir(getExternalFilesDir("weelifeCrash")?.absolutePath)
        XCrash.init(this, init_parameters)
    }

    override fun attachBaseContext(base: Context?) {
        // The locale-wrapped context becomes the base context, so resources read through it use
        // the language chosen in LanguageUtil.
        super.attachBaseContext(LanguageUtil.getInstance().wrapContext(base))
        MultiDex.install(this)
        // AppUtils below reads the app from Utils, which onCreate sets only later.
        com.meta.core.utils.Utils.init(this)
        //启动类与应用的包名一致时允许启动profiler
        if (base?.packageName == AppUtils.getAppPackageName()) {
            ProfilerTraceHelper.beginEvent(ProfilerEvent.APP_STARTUP)
        }
    }

    /**
     * 初始化 IM 与第三方登录
     */
    open fun initImAndThirdPartLogin() {
        // 初始化im
        IMManager.getInstance().init(AppContext.app)
        // The conversation activity is named by a fully qualified string, so the compiler does not
        // check that the class exists.
        IMManager.getInstance()
            .setConversionActName("com.evretec.meta.main.MainActivity")
        TraceEventManager.getInstance().initThirdPartySdk(applicationContext)
        ThirdPartLoginManager.getInstance().doInitInApplication(applicationContext)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the saved locale so that a configuration change, such as rotation or a system
        // language switch, does not reset the app's language.
        LanguageUtil.getInstance().applyCurrentLocale(this)
    }

    override fun onCreate() {
        // The locale is applied before super.onCreate, so application resources already carry the
        // chosen language when initialization begins.
        LanguageUtil.getInstance().applyCurrentLocale(this)
        super.onCreate()
        // AppContext is set up first; later initializers and initImAndThirdPartLogin read
        // AppContext.app.
        AppContext.init(this)
        CrashReport.initCrashReport(this, "YOUR_BUGLY_APP_ID", BuildInitConfig.isDebuggable())
        NetWorkUtils.init(this)
        SettingFlags.init(this)
        CommandCodeManager.init(this)
        com.meta.core.utils.Utils.init(this)
        SizeUtils.init(this)
        ResUtils.init(this)
        initXCrash()
        AppCrashHandler.install(this)
        //初始化日志文件
        LogFileManager.getInstance().init(
            this, true, true, false, arrayListOf(
                "interfaceMessage", "Ok-Http",
                "MetaLog", "RLog"
            )
        )
        // 初始化渠道
        WalleChannelManager.getInstance().initChannel(this)
        //主进程中初始化 app 模块
        if (CommonUtil.isMainProcess(this)) {
            // initModules runs before initImAndThirdPartLogin, so Fragmentation and the bridge
            // modules are ready before IM and login start.
            initModules()
            initImAndThirdPartLogin()
        }
    }
}
