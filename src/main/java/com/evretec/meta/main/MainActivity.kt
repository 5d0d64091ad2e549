/*
 * Hosts the app's main screen, which layers a Unity player view under a fragment container and
 * builds the fragment stack from launch intents. initLaunchRoute keeps a single MainActivity,
 * routes a deep link held in the companion's startProtocol or checks the clipboard, and loads
 * SplashFragment when no BaseDataBindingFragment is attached. onResume and onNewIntent recheck
 * that stack and re-run the route if it has emptied. Lifecycle, key, focus, memory and
 * configuration events are forwarded to NativeUnityFramework. Fragment entries are stripped from
 * the saved state both before restore and after save, so the fragment manager finds nothing to
 * recreate.
 */
package com.evretec.meta.main

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.AudioManager
import android.opengl.GLSurfaceView
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.util.Log
import android.view.KeyEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.R
import com.meta.appglobal.databinding.ActivityMainBinding
import com.blankj.utilcode.util.NetworkUtils
import com.meta.cloudladder.core.TrackCore
import com.meta.common.base.BaseBridgeUnityFragment
import com.meta.common.base.BaseOrientationFragment
import com.meta.common.base.CommonUnityKeyboardContainer
import com.meta.common.constants.BuildInitConfig
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.login.ThirdPartLoginManager
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.SchemeManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.task.TaskManager
import com.meta.common.manager.volume.VolumeControlManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.trace.profiler.ProfilerEvent
import com.meta.common.trace.profiler.ProfilerTraceHelper
import com.meta.common.ui.activity.base.BaseSupportMediaActivity
import com.meta.common.utils.AppMemoryInfoUtil
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.GPSUtils
import com.meta.common.utils.GpuInfoUtil
import com.meta.common.utils.setRefreshRateTo60
import com.meta.components.trace.TraceManager
import com.meta.core.annotation.NotProguard
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.log.MetaLog
import com.meta.core.ui.dialog.MetaStatusDialog
import com.meta.core.thread.ThreadManager
import com.meta.core.utils.StringUtils
import com.meta.core.utils.notch.DisplayCutoutUtil
import com.meta.module.ui.fragment.splash.SplashFragment
import com.lannelix.unity.bridge.callback.CallbackModuleDelegate
import com.lannelix.unity.bridge.direction.DirectionModuleDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import com.evretec.meta.main.network.service.api.MainAppApiLoad
import com.evretec.meta.main.viewmodel.MainCommonApiViewModel
import com.evretec.meta.main.viewmodel.MainUnityCommonViewModel
import com.evretec.meta.main.viewmodel.MainViewModel
import com.unity3d.player.BaseUnityPlayer
import com.weikaiyun.fragmentation.ISupportFragment
import com.weikaiyun.fragmentation.SupportHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 主Activity
 */
class MainActivity : BaseSupportMediaActivity<MainViewModel, ActivityMainBinding, BaseApiService>() ,
    NetworkUtils.OnNetworkStatusChangedListener {

    //键盘容器
    private var keyboardContainer: CommonUnityKeyboardContainer? = null

    //Unity通用的ViewModel
    private lateinit var unityCommonViewModel: MainUnityCommonViewModel

    //通用的接口请求ViewModel
    private lateinit var commonApiViewModel: MainCommonApiViewModel

    //是否是ApkDebug模式
    override fun isApkInDebug(): Boolean {
        // Always returns false, whatever the build type.
        return false
    }

    /**
     * Set in initView from NativeUnityFramework; it stays null until then, or if the framework has
     * no player.
     */
    @NotProguard
    private var mUnityPlayer: BaseUnityPlayer? = null

    /**
     * Posting queues the change on the container's UI message queue instead of applying it inside
     * the focus callback; with a null binding or container nothing is posted.
     */
    private fun onUnityVisibilityChanged(isShowUnity: Boolean) {
        mViewBinding?.fragmentContainer?.post {
            applyUnityVisibility(isShowUnity)
        }
    }

    /**
     *  Unity显示时隐藏Fragment容器，否则显示
     */
    private fun applyUnityVisibility(isShowUnity: Boolean) {
        // INVISIBLE rather than GONE keeps the container's measured space in the layout while
        // Unity is shown.
        mViewBinding?.fragmentContainer?.visibility =
            if (isShowUnity) View.INVISIBLE else View.VISIBLE
        mViewBinding?.fragmentContainer?.requestLayout()
    }

    /**
     *  初始化所有ViewModels
     */
    private fun initViewModels() {
        //初始化通用的接口请求ViewModel
        commonApiViewModel = ViewModelProvider(this).get(MainCommonApiViewModel::class.java)
        // The common API model is set up first because the Unity model receives this same instance
        // through setCommonApiViewModel at the end; ViewModelProvider(this) returns the existing
        // instances after a configuration change.
        commonApiViewModel.setup(mViewBinding, MainAppApiLoad.getInstance())
        commonApiViewModel.initObservers(this,this)
        //初始化Unity相关的ViewModel
        unityCommonViewModel = ViewModelProvider(this).get(MainUnityCommonViewModel::class.java)
        unityCommonViewModel.setup(mViewBinding, BaseApiService())
        unityCommonViewModel.initObservers(this, this)
        unityCommonViewModel.setCommonApiViewModel(commonApiViewModel)
    }

    /**
     * Called through decorView.post from initView, so the startup profiler event ends only when
     * that queued message runs, not during initView itself.
     */
    private fun reportStartupEnd() {
        ProfilerTraceHelper.endEventWith(
            ProfilerEvent.APP_STARTUP, "clod boot end"
        )
    }

    /**
     *  判断当前Fragment栈里是否有已添加的BaseDataBindingFragment 只要有一个则不需要重建 都没有才需要重建
     */
    private fun isFragmentStackEmpty(): Boolean {
        // Gathers the active fragments plus the top fragment, which may repeat one already listed,
        // and returns false on the first added BaseDataBindingFragment. Any exception during the
        // scan falls through to true, which makes routeToRootIfEmpty route to SplashFragment.
        try {
            val listFragment = ArrayList<Fragment?>()
            listFragment.addAll(
                SupportHelper.getActiveFragments(
                    supportFragmentManager
                )
            )
            val fragment = SupportHelper.getTopFragment(
                supportFragmentManager
            )
            if (fragment is Fragment) {
                listFragment.add(fragment as Fragment?)
            }
            for (m_fragment in listFragment) {
                if (m_fragment is BaseDataBindingFragment<*, *, *> && m_fragment.isAdded) {
                    return false
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    /**
     *  从保存的状态中移除系统存储的Fragment状态
     */
    private fun clearSavedFragments(outState: Bundle?) {
        // Reads the nested bundle kept under the saved-state registry key and drops both the
        // support and the platform fragment entries; a null bundle on first launch or a missing
        // entry makes each step a no-op.
        val savedRoot = outState?.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
        savedRoot?.remove("android:support:fragments")
        savedRoot?.remove("android:fragments")
    }

    /**
     * Requests lasting focus for the music stream with a listener that only logs changes; the
     * returned result and any exception are ignored, so startup carries on either way.
     */
    private fun requestAudioFocus() {
        try {
            //向系统申请音频焦点
            val audioManager = getSystemService(Context.AUDIO_SERVICE)
            if (audioManager is AudioManager) {
                audioManager.requestAudioFocus(
                    { audioFocus ->
                        // 监听焦点变化
                        logAudioFocus(audioFocus)
                    }, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN
                )
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Prints only in debuggable builds; release builds drop focus changes silently.
     */
    private fun logAudioFocus(audioFocus: Int) {
        if (BuildInitConfig.isDebuggable()) {
            println("WE---audioFocus:$audioFocus")
        }
    }

    //Unity就绪时重新布局Fragment容器
    private fun requestUnityLayout() {
        // Relayout is requested only once Unity reports ready; errors from the request are
        // swallowed.
        if (NativeUnityFramework.getInstance().isUnityReady()) {
            try {
                mViewBinding?.fragmentContainer?.requestLayout()
            } catch (e: Exception) {
            }
        }
    }

    /**
     *  跳转到根Fragment（SplashFragment），并移除栈中其他的BaseDataBindingFragment
     */
    private fun routeToRootFragment() {
        // The router builds a fresh SplashFragment; if it yields none, routing stops here and the
        // stack stays as it is.
        val postcard =
            AppViewRouterManager.getInstance().createPostcard(SplashFragment::class.java.name)
        val rootFragment = postcard.newFragment() ?: return
        // Looks for an existing fragment of the root's class before the removal below. The
        // router's fragment must be a BaseDataBindingFragment, or this cast throws.
        val multiFragment =
            SupportHelper.findFragment(
                supportFragmentManager,
                (rootFragment as BaseDataBindingFragment<*, *, *>)::class.java
            )
        try {
            // Removes every active BaseDataBindingFragment except those of the root's class;
            // commitNowAllowingStateLoss runs synchronously, so the top-fragment check below
            // already sees the result, and it does not throw after state has been saved.
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in SupportHelper.getActiveFragments(supportFragmentManager)) {
                if (fragment is BaseDataBindingFragment<*, *, *> && fragment::class.java.name != rootFragment::class.java.name) {
                    transaction.remove(fragment)
                }
            }
            //立即提交所有Fragment的移除事务
            transaction.commitNowAllowingStateLoss()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        // If something is still on top, such as a kept SplashFragment or a fragment of another
        // base type, startWithPop puts the new root in its place. With an empty stack, the root is
        // loaded into fragment_container only when no fragment of its class was found earlier.
        if (SupportHelper.getTopFragment(
                supportFragmentManager
            ) != null
        ) {
            startWithPop(rootFragment as ISupportFragment)
            mViewModel.traceAddStartupPage()
            MetaLog.debug("MKBK", "startWithPop")
        } else {
            if (multiFragment == null) {
                loadRootFragment(R.id.fragment_container, rootFragment as ISupportFragment)
                MetaLog.debug(
                    "MKBK",
                    "loadRootFragment"
                )
                mViewModel.traceAddStartupPage()
            }
        }
    }

    /**
     *  如果当前Fragment栈为空，则跳转根Fragment界面
     */
    private fun routeToRootIfEmpty() {
        // Routing happens only when no added BaseDataBindingFragment exists, so a live stack is
        // left alone.
        if (this.isFragmentStackEmpty()) {
            MetaLog.debug(
                TAG, "fragment堆栈为空状态，执行首个Fragment显示逻辑->routerToRootFragment"
            )
            this.routeToRootFragment()
        }
    }

    /**
     *  当前Fragment栈里没有已添加的BaseDataBindingFragment时，重走启动路由
     */
    private fun reloadFragmentIfNeeded() {
        // Repeats the check in isFragmentStackEmpty but without its exception guard. On an empty
        // stack it re-runs all of initLaunchRoute, not just routeToRootFragment, so intent data is
        // read again and this activity may finish.
        val fm = this.supportFragmentManager
        val mList = ArrayList<Fragment>()
        mList.addAll(SupportHelper.getActiveFragments(fm))
        val topFragment = SupportHelper.getTopFragment(fm)
        if (topFragment is Fragment) {
            mList.add(topFragment)
        }
        var isNeedReLoadFragment = true
        for (fragment1 in mList) {
            val instanceComp = fragment1 is BaseDataBindingFragment<*, *, *>
            if (fragment1.isAdded && instanceComp) {
                isNeedReLoadFragment = false
            }
        }
        MetaLog.debug("MKBK", "isNeedReLoadFragment:$isNeedReLoadFragment")
        if (isNeedReLoadFragment) {
            //清空之后重新加载界面
            MetaLog.debug(
                "MKBK", "onNewIntent fragment堆栈已被清空 重走跳转逻辑"
            )
            initLaunchRoute()
        }
    }

    /**
     *  上报事件日志
     */
    private fun traceLog(logContent: String) {
        // A failure to log is printed and never thrown to the lifecycle method that called this.
        try {
            TraceEventManager.getInstance()
                .logEvent("info", TAG, logContent)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from onCreate and, via reloadFragmentIfNeeded, from onResume and onNewIntent; each
     * call may finish this instance or consume startProtocol.
     */
    private fun initLaunchRoute() {
        MetaLog.debug(
            "MKBK",
            "doOnCreate"
        )

        //清除当前任务栈其他的Activity
        val firstActivity = ActivityManager.getInstance().getFirstActivity()
        // When the first tracked activity is a different MainActivity, this duplicate finishes and
        // skips all routing; otherwise finishNonFirstActivity is asked to close the rest of the
        // stack.
        if (firstActivity is MainActivity) {
            if (firstActivity != this) {
                finish()
                return
            }
        }
        ActivityManager.getInstance().finishNonFirstActivity()
        // A deep link in the launch intent overrides any protocol stored earlier. Because
        // startProtocol lives in the companion, it survives across activity instances until it
        // is routed.
        if (intent != null) {
            if (StringUtils.isNotEmpty(intent.dataString)) {
                setStartProtocol(intent.dataString)
                Log.d("protocol", "MainActivity start protocol:" + startProtocol)
            }
        }
        //处理App启动时的路由分发
        if (StringUtils.isNotEmpty(startProtocol)) {
            // A supported scheme is parsed and an unsupported one is dropped; in both cases
            // startProtocol is cleared afterwards, so a later call does not route the same link
            // twice.
            if (SchemeManager.getInstance().isSupportedScheme(startProtocol!!)) {
                MetaLog.debugMessage("检测应用内路由scheme==============>")
                SchemeManager.getInstance().parseScheme(this, startProtocol!!)
            }
            setStartProtocol(null)
        } else {
            //检测和处理剪切板分享的Scheme
            CoroutineScope(Dispatchers.Default).launch {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    //延时1秒
                    delay(1000)
                }
                mViewModel?.apply {
                    checkClipboardScheme()
                }
            }
        }

        //分发启动路由 创建主界面Fragment栈
        routeToRootIfEmpty()
    }


    /**
     * The probe runs only while either cached name is empty. The CPU name is read and stored at
     * once. The GPU name needs a GL context, so a 1×1 GLSurfaceView is added to clRoot, and its
     * GpuInfoUtil renderer passes the renderer, version and vendor strings to onGpuInfo.
     */
    private fun detectGpuRenderer() {
        val gpuRenderer = SettingFlags.getStringOrDefault("key_gpu_renderer", "")
        val cpuRenderer = SettingFlags.getStringOrDefault("key_cpu_renderer", "")
        if (gpuRenderer.isNotEmpty() && cpuRenderer.isNotEmpty()) {
            return
        }
        val cpuRendererName = AppMemoryInfoUtil.getCpuHardware()
        SettingFlags.putString2("key_cpu_renderer", cpuRendererName)
        // If TrackCore is not ready yet, the CPU name is only cached in SettingFlags and is not
        // attached as a tracking extra now.
        if (TrackCore.getInstance().isReady()) {
            TrackCore.getInstance().putExtraParam("cpu", cpuRendererName)
        }
        val glSurfaceView = GLSurfaceView(this);
        mViewBinding.clRoot.addView(glSurfaceView, 1, 1);
        glSurfaceView.setRenderer(GpuInfoUtil { renderer, version, vendor ->
            onGpuInfo(glSurfaceView, renderer, version, vendor);
        });
    }

    /**
     * Caches the GPU name, which ends future probes once the CPU name is also stored, and adds it
     * to TrackCore only when that is ready. The probe view is removed through the main thread, and
     * only if it is still a child of clRoot.
     */
    private fun onGpuInfo(
        glSurfaceView: GLSurfaceView?,
        gpuName: String,
        gpuVersion: String?,
        gpuVendor: String?
    ) {
        SettingFlags.putString2("key_gpu_renderer", gpuName)
        if (TrackCore.getInstance().isReady()) {
            TrackCore.getInstance().putExtraParam("gpu", gpuName)
        }
        if (mViewBinding.clRoot.indexOfChild(glSurfaceView) != -1) {
            ThreadManager.getInstance().runOnMainThread(Runnable {
                mViewBinding.clRoot.removeView(glSurfaceView)
            })
        }
    }

    /**
     *  初始化键盘容器
     */
    private fun setupKeyboardContainer() {
        // The container is created only when the binding root is a ViewGroup. Otherwise
        // keyboardContainer stays null, every keyboard call below is skipped, and
        // onBackPressedSupport does nothing.
        val decorView = mViewBinding?.root
        MetaLog.debug("DDDDDdecorView", "decorView:${decorView?.javaClass?.simpleName}")
        //创建键盘容器
        if (decorView is ViewGroup) {
            keyboardContainer = CommonUnityKeyboardContainer(decorView, true)
            keyboardContainer!!.attachToActivity(this)
        }
    }

    /*******************************************************************************************************************
     ***********************************************************************************************************************
     *******************************************  生命周期相关方法区:Activity管理Fragmentation ***********************************
     ******************************************************************************************************************
     **************************************************************************************************************/

    override fun initData() {
        // Gives VolumeControlManager this activity; observation itself is started and stopped in
        // onResume and onPause.
        super.initData()
        //监听音量变化
        VolumeControlManager.getInstance().init(this)
    }

    /**
     * The network listener registered here is removed in onDestroy. The Unity focus callback
     * toggles the fragment container through onUnityVisibilityChanged, and the keyboard observers
     * attach only if setupKeyboardContainer created a container.
     */
    override fun initListener() {
        NetworkUtils.registerNetworkStatusChangedListener(this)
        requestAudioFocus()
        NativeUnityFramework.getInstance().setFocusCallback { isShowUnity ->
            onUnityVisibilityChanged(isShowUnity)
        }
        keyboardContainer?.observeKeyBoard(this)
        keyboardContainer?.observeCommentBoard(this)
    }

    /**
     * Saved fragment entries are stripped before super.onCreate, because the fragment manager
     * restores from this bundle during that call. The null window background leaves only the views
     * to draw behind the content.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        clearSavedFragments(savedInstanceState)
        window?.setBackgroundDrawable(null)
        super.onCreate(savedInstanceState)
        initLaunchRoute()
        traceLog("on_create_end")
        ThirdPartLoginManager.getInstance().callOnCreateIntent(intent)
        detectGpuRenderer()
    }

    /**
     * Unity is told the activity is active before it resumes. The fragment stack is then
     * rechecked, so a stack emptied while paused is rebuilt before the float view and Unity status
     * updates run.
     */
    override fun onResume() {
        super.onResume()
        MetaLog.debug("MKBK", "onResume")
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        NativeUnityFramework.getInstance().setActivityPaused(false)
        NativeUnityFramework.getInstance().resumeUnity()
        mViewModel.traceOnResume()
        //重新校验Fragment栈是否被清空
        reloadFragmentIfNeeded()
        TaskManager.getInstance().postShowFloatView(mViewBinding.root, this)
        TraceManager.getInstance().onResume(MainActivity::class.java.simpleName)
        unityCommonViewModel.notifyUnityStatus()
        requestUnityLayout()
        //开始监听音量变化
        VolumeControlManager.getInstance().startObserving(this)
    }

    /**
     * Mirrors onResume: the pause flag is set before Unity pauses, and the float view, trace
     * session and volume observation opened there are closed.
     */
    override fun onPause() {
        super.onPause()
        //取消Activity切换动画
        overridePendingTransition(0, 0)
        NativeUnityFramework.getInstance().setActivityPaused(true)
        NativeUnityFramework.getInstance().pauseUnity()
        TaskManager.getInstance().dismissFloatView()
        TraceManager.getInstance().onPause(MainActivity::class.java.simpleName)
        //结束监听音量变化
        VolumeControlManager.getInstance().stopObserving(this)
    }

    /**
     * Releases the keyboard container and network listener in every case; the garbage-collection
     * request is reached only when this instance is the task root.
     */
    override fun onDestroy() {
        super.onDestroy()
        //解除注册观察者
        if (null != keyboardContainer) keyboardContainer!!.detachFromActivity(this)
        NetworkUtils.unregisterNetworkStatusChangedListener(this)
        // The gc request runs only when this instance is the task root.
        if (!isTaskRoot) {
            return
        }
        Runtime.getRuntime().gc()
    }

    /**
     * Unity gets the new configuration first, then the keyboard and input layouts are rebuilt for
     * the new screen size or orientation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NativeUnityFramework.getInstance().onConfigurationChanged(newConfig)
        //重新初始化键盘和各类输入框布局
        keyboardContainer?.initKeyBoardLayout()
        keyboardContainer?.initCommentInputView()
        keyboardContainer?.initPosEditText()
    }

    /**
     * Stripping runs after super because super is what writes the fragment state into outState.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        //删除系统保存的Fragment状态
        super.onSaveInstanceState(outState)
        clearSavedFragments(outState)
    }

    /**
     * Reports a default-type trace event with fixed event and page names for this screen's
     * creation.
     */
    override fun trackOnCreate() {
        TraceEventManager.getInstance().trackEventDefault(
            this,
            "main_activity_on_create",
            "main_activity"
        )
    }

    /**
     * Builds the keyboard container before the ViewModels, and both before the Unity view is
     * attached to flContainer. The player's first child is lowered to 60 Hz only when that child
     * is a SurfaceView.
     */
    override fun initView() {
        //初始化输入框的键盘容器
        setupKeyboardContainer()
        //初始化ViewModels
        initViewModels()
        mViewModel.setupConsuming()
        window?.decorView?.post {
            reportStartupEnd()
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutoutUtil.adaptDisplayCutout(this)
        }
        NativeUnityFramework.getInstance().initUnityView(this, mViewBinding.flContainer)
        mUnityPlayer = NativeUnityFramework.getInstance().getUnityPlayer()
        // Links the player's size reporting to the LiveData owned by the Unity ViewModel set up
        // just above.
        mUnityPlayer?.setSizeLiveData(unityCommonViewModel.getSizeLiveData())
        val unityPlayer = mUnityPlayer
        if (unityPlayer != null && unityPlayer.getChildAt(0) is SurfaceView) {
            setRefreshRateTo60(this, unityPlayer.getChildAt(0) as SurfaceView)
        }
    }

    /**
     * Every key event, down or up, goes to VolumeControlManager.onKeyDown and to Unity, and the
     * result of normal dispatch is returned regardless of what either does with it.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        VolumeControlManager.getInstance().onKeyDown(event.keyCode)
        NativeUnityFramework.getInstance().dispatchKeyEvent(event)
        return super.dispatchKeyEvent(event)
    }

    /**
     * Unity is told of each gain and loss of window focus after the platform has handled it.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        NativeUnityFramework.getInstance().changeWindowFocus(hasFocus)
    }

    /**
     * Forwards the system low-memory signal to Unity after the default handling.
     */
    override fun onLowMemory() {
        super.onLowMemory()
        NativeUnityFramework.getInstance().notifyLowMemory()
    }

    /**
     * Results are passed to third-party login and the GPS settings check; each receives every
     * result whatever its request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        ThirdPartLoginManager.getInstance().callBackActivityResult(requestCode, resultCode, data)
        GPSUtils.onSettingsResult(requestCode)
    }

    /**
     * Back never reaches the default handling. With a visible comment input or keyboard, the
     * keyboards are hidden; otherwise Unity is notified through CallbackModuleDelegate. With no
     * container, back is ignored.
     */
    override fun onBackPressedSupport() {
        val container = keyboardContainer ?: return
        when (true) {
            //键盘显示隐藏
            container.isCommentInputVisible(), container.isNormalKeyboardVisible() -> container.hideAllKeyBoards()

            //发送返回事件
            else -> CallbackModuleDelegate.getInstance().notifyAppCallback()
        }
    }


    /**
     * Network changes are broadcast as a CommonEvent on LiveEventBus, so observers need no
     * reference to this activity.
     */
    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.NETWORK_ON_CONNECTED, networkType))
    }

    /**
     * Posts the disconnect event on the same bus; no network type is attached.
     */
    override fun onDisconnected() {
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.NETWORK_ON_DISCONNECT))
    }

    /**
     * The persistable variant strips the same fragment entries from outState after super has
     * written them.
     */
    override fun onSaveInstanceState(outState: Bundle, outPersistentState: PersistableBundle) {
        super.onSaveInstanceState(outState, outPersistentState)
        clearSavedFragments(outState)
    }

    /**
     * setIntent must come before reloadFragmentIfNeeded, because initLaunchRoute reads
     * intent.dataString when it rebuilds an empty stack. Unity and third-party login also get the
     * new intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        MetaLog.debug(
            "MKBK",
            "onNewIntent"
        )
        setIntent(intent)
        NativeUnityFramework.getInstance().onNewIntent(intent)
        reloadFragmentIfNeeded()
        // A deep link that reaches the running app is dispatched like one at launch.
        val protocol = intent?.dataString
        // Only a non-empty data string that SchemeManager reports as supported is parsed; any
        // other intent data is ignored here.
        if (StringUtils.isNotEmpty(protocol) && SchemeManager.getInstance().isSupportedScheme(protocol!!)) {
            SchemeManager.getInstance().parseScheme(this, protocol)
        }
        ThirdPartLoginManager.getInstance().callOnNewIntent(intent)
    }

    /**
     * Holds at most one tip dialog, the one shown by the latest showTipDialog call.
     */
    private var tipDialog: MetaStatusDialog? = null

    /**
     * Unity's showTipLoading: a loading tip with [text]; the overlay is centred, so the position
     * Unity gives is not used.
     */
    fun showTipDialog(posX: Int, posY: Int, text: String) {
        // Any open tip is dismissed first, so repeated calls replace the dialog instead of
        // stacking them.
        closeTipDialog()
        tipDialog = MetaStatusDialog(this).setLoadingContent(text).also { it.show(this) }
    }

    /**
     * Safe to call with no dialog open; the reference is cleared so the next show starts fresh.
     */
    fun closeTipDialog() {
        tipDialog?.dismiss()
        tipDialog = null
    }

    /**
     * 沉浸式设置，此处不做处理
     */
    override fun initImmersionBar() {
    }

    /**
     * A request is applied only when it matches DirectionModuleDelegate's orientation. For a
     * non-portrait request, the top fragment must also be absent, a Unity or orientation fragment,
     * or the window must be focused. For example, a portrait request while Unity holds landscape
     * returns early, and a portrait request while Unity holds portrait goes straight to super.
     */
    override fun setRequestedOrientation(requestedOrientation: Int) {
        //横竖屏切换
        if ((requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT || (
                    requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                            && DirectionModuleDelegate.getInstance()
                        .getOrientation() != requestedOrientation)
                    ) && supportFragmentManager != null
        ) {
            //栈顶Fragment不是Unity类型且窗口没有焦点，或与Unity方向不一致时不切换
            val topFragment = FragmentHelper.findFragment(supportFragmentManager)
            if ((topFragment != null
                        && topFragment !is BaseBridgeUnityFragment
                        && topFragment !is BaseOrientationFragment
                        && !NativeUnityFramework.getInstance().isWindowFocused()
                        ) || DirectionModuleDelegate.getInstance()
                    .getOrientation() != requestedOrientation) {
                return
            }
        }
        super.setRequestedOrientation(requestedOrientation)
    }


    /**
     * Shared across every MainActivity instance in the process.
     */
    companion object {
        private const val TAG = "MainActivity"

        /**
         * Static, so the value persists across activity instances until it is routed by
         * initLaunchRoute or overwritten by a later launch intent that has data.
         */
        private var startProtocol: String? = null

        /**
         * Called by initLaunchRoute with intent data and with null once routed; other callers can
         * store a protocol for the next route.
         */
        fun setStartProtocol(startProtocol: String?) {
            Companion.startProtocol = startProtocol
        }
    }

}
