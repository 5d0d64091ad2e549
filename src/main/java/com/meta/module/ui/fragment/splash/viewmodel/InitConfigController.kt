/*
 * Runs the splash-screen startup sequence. startInit checks the app environment and requests the
 * platform startup config through the view model. The parsed result sets domains, records
 * activation events, fills UpDateManager version data and then picks one outcome: a forced package
 * update, a hotfix download, or a jump to the home page. Failed requests for this config show the
 * initializing status and start a Google ping loop, which repeats until it succeeds and then sends
 * the request again. The versionText and initConfigData LiveData fields only reach the UI after
 * bindObservers has attached observers to them.
 */
package com.meta.module.ui.fragment.splash.viewmodel

import android.os.Build
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.FragmentSplashBinding
import com.meta.cloudladder.BehaviorManager
import com.meta.cloudladder.common.utils.CommonUtil
import com.meta.cloudladder.utils.DeviceUtil
import com.meta.common.constants.BuildInitConfig
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.CommonEvent
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.AppSetupConfigManager
import com.meta.common.manager.update.UpDateManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog
import com.meta.common.ui.dialog.update.UpDateDialog
import com.meta.common.utils.AppStoreUtils
import com.meta.common.utils.DialogController
import com.meta.common.utils.NetWorkUtils
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.components.trace.TraceManager
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.base.ErrorResult
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import com.meta.core.ui.dialog.OnDialogClickListener
import com.meta.core.utils.AppUtils
import com.meta.core.utils.CollectionUtils
import com.meta.core.utils.NumberUtils
import com.meta.core.utils.SizeUtils
import com.meta.core.utils.StringUtils
import com.meta.core.utils.language.LanguageUtil
import com.meta.module.entity.HotfixResVersionConfigEntity
import com.meta.module.entity.InitConfigEntity
import com.lannelix.unity.bridge.download.UnityDownloadDelegate
import com.lannelix.unity.framework.NativeUnityFramework
import com.evretec.meta.main.network.service.api.MainAppApiLoad
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Holds the splash view model it was built with. Its binding and API loader are read once, when
 * each field is initialized.
 */
class InitConfigController constructor(
    private val mViewModel: SplashViewModel,
) {

    companion object{
        /**
         * Preference keys for SettingFlags: the first-launch flag, the activation timestamp in
         * epoch milliseconds, and the one-time flag for the 24–48h activation event.
         */
        private const val IS_FIRST_OPEN_APP = "is_first_open_app"
        private const val ACTIVATE_TIME = "activate_time"
        private const val ACTIVATE_24H_48H_PUSHED = "ACTIVATE_24H_48H_PUSHED"

    }

    /**
     * Taken from the view model when the field is initialized. Every status text, toast context
     * and trace context below goes through this binding.
     */
    private var binding: FragmentSplashBinding = mViewModel.binding

    private var apiLoad: MainAppApiLoad = mViewModel.apiLoad

    /**
     * 启动获取配置接口名
     */
    private var interfaceName = "initInterfaceName"

    /**
     * 热更新下载控制
     */
    private val hotFixController = HotFixDownloadController(binding, this)

    /**
     * 获取启动配置信息
     */
    private var initConfigData = MutableLiveData<JSONObject>()

    /**
     * google host
     */
    private val googlePingPresenter = GooglePingPresenter()


    /**
     * 记录app启动的开始时间
     */
    private var startTime = 0L

    /**
     * Read and cleared in startInit. It stays true for the rest of the session that was the first
     * launch, which adds a 1.2 s delay before the first config request.
     */
    private var firstOpenApp = false

    /**
     * 版本号显示文本
     */
    private var versionText = MutableLiveData<String>()


    /**
     * ping google host 失败是否需要弹toast
     */
    private var needRetryPing = true

    /**
     * 首次ping google Host 不延迟，之后每次延迟3秒
     */
    private var shouldDelayPing = true

    /**
     * 判断google ping 是否连通
     */
    private fun pingGoogleHost(){
        // Runs on an IO coroutine. The first call pings at once and every later call waits 3 s
        // first, so failures retry at a steady 3 s interval.
        CoroutineScope(Dispatchers.IO).launch {
            if (shouldDelayPing){
                shouldDelayPing = false
            }else{
                delay(3000)
            }
            // On success the config request is sent again. On failure this method calls itself, so
            // the loop runs until a ping succeeds.
            googlePingPresenter.startPing { b ->
                if (b) {
                    tracePreGetPlatformCfg()
                    requestInitConfig()
                }else{
                    // needRetryPing is cleared on the first failure, so the network-error toast
                    // appears at most once per controller, however many retries follow.
                    if (needRetryPing){
                        needRetryPing = false
                        CoroutineScope(Dispatchers.Main).launch {
                            try {
                                Toast.makeText(
                                    binding.root.context,
                                    getStringById(io.rong.imkit.R.string.tips_load_network_error),
                                    Toast.LENGTH_LONG
                                ).show()
                            } catch (e: Exception) {
                            }
                        }
                    }
                    pingGoogleHost()
                }
            }
        }
    }

    /**
     * 退出游戏
     */
    private fun exitApp(){
        // Waits 500 ms on an IO coroutine, then clears trace observers for the current activity
        // before the process exits.
        GlobalScope.launch(Dispatchers.IO) {
            delay(500)
            TraceManager.getInstance().clearObservers(ActivityManager.getInstance().currentActivity)

            AppUtils.exitApp()
        }

    }


    /**
     * 提示换包更新
     */
    private fun showUpdateDialog(msg: String) {
        // Only fills updateContent when it is empty, so text already set from the server config
        // (see observeInitConfig) takes precedence over msg.
        if (!UpDateManager.updateContent.hasContent()) {
            UpDateManager.updateContent = msg
        }
        // Called with no arguments, so the initializing status line is hidden before the update
        // dialog appears.
        setDesTextInfo()
        UpDateManager.showUpdateDialogWithCallback(
            1,
            object : UpDateDialog.Callback {
                // Confirming opens the Play Store listing and then exits the app. No other way out
                // of this dialog is handled here.
                override fun onConfirm(type: String, dialog: BaseAppCompatDialog) {
                    AppStoreUtils.openGooglePlayStore()
                    exitApp()
                }
            })

    }


    /**
     * 请求启动配置
     */
    private fun requestInitConfig() {
        // The engine version and hotfix version come from the loaded version file, so
        // loadVersionFile must already have run (see startInit).
        val apkVersion = AppSetupConfigManager.getInstance().unityEngineVersion
        val majorVersion = AppSetupConfigManager.getInstance().unityHotfixVersion
        val unityEnv = if (!BuildInitConfig.isTestEnv()) {
            "(${AppSetupConfigManager.getInstance().unityEngineEnv})"
        } else {
            ""
        }
        val versionName = "$apkVersion.${AppSetupConfigManager.getInstance().minorVersion}.$majorVersion.${AppSetupConfigManager.getInstance().buildId}$unityEnv"
        versionText.postValue(versionName)
        val country = if (NumberUtils.isNumeric("0")) {
            "0".toInt()
        } else {
            0
        }
        val nlid = BehaviorManager.getInstance().nlid
        val androidId = DeviceUtil.getAndroidId()
        val imei = CommonUtil.getPhoneDeviceInfo()
        val idfa = DeviceUtil.getIdfa()
        val androidVersion = Build.VERSION.SDK_INT
        // interfaceName is passed as the request tag. handleError compares ErrorResult.requestUrl
        // with it to pick out failures of this request. The parsed JSON is posted into
        // initConfigData.
        mViewModel.requestData(
            { apiLoad.getInitConfig(apkVersion, country, nlid, androidId, imei, idfa, androidVersion) },
            initConfigData,
            false,
            false,
            interfaceName,
            false
        )
    }


    /**
     * 跳转到主页
     */
    private fun jumpToHomePage(){
        // The trace event fires before the home-page event is posted on LiveEventBus. Whatever
        // listens for NOTIFY_JUMP_HOME_PAGE performs the navigation.
        traceJumpHome()
         // 跳转到首页
         LiveEventBus.get(CommonEvent::class.java)
             .post(CommonEvent(CommonEvent.ID.NOTIFY_JUMP_HOME_PAGE, true))

    }

    /**
     * Must run before results arrive for the UI to update. LiveData still delivers the latest
     * value to an observer added later. Only owner is used.
     */
    fun bindObservers(
        fragment: Fragment,
        owner: LifecycleOwner
    ){
        observeInitConfig(owner)
        // 获取错误
        mViewModel.errorResult().observe(owner) { errorResult: ErrorResult ->
            handleError(errorResult)
        }

        versionText.observe(owner) { s ->
            val versionTextDesc = getStringById(io.rong.imkit.R.string.unity_version_info) + ": "
            val formatVerNum = String.format(
                Locale.CHINA,
                getStringById(io.rong.imkit.R.string.unity_version_num), s
            )
            // Stores the formatted default version string in UpDateManager. observeInitConfig
            // later sets the separate unityFormatVerNum from the server data.
            UpDateManager.unityFormatVerNumDef = formatVerNum
            MetaLog.instance.debug("versionText", "$versionTextDesc$formatVerNum,,,,${s}.....${AppSetupConfigManager.getInstance().buildId}")
            binding.tvUnityVersion.text = versionTextDesc + formatVerNum
            binding.tvUnityVersion.visibility = View.VISIBLE
        }
    }


    private fun observeInitConfig(owner: LifecycleOwner) {
        // A null value is ignored. Each non-null config is parsed into InitConfigEntity through a
        // JSON round trip, and the steps below run in order: domains, activation tracking, then
        // version handling.
        initConfigData.observe(owner) { jsonObject: JSONObject? ->

            if (jsonObject != null) {
                val initConfigData = JSON.parseObject(
                    jsonObject.toJSONString(),
                    InitConfigEntity::class.java
                )
                traceRequestResult(1, "")
                // 处理domain
                initConfigData?.domain?.run {
                    // A failure while parsing domains is caught here, so it does not stop
                    // activation tracking or version handling.
                    try {
                        val domainBean = JSON.parseObject(
                            toJSONString(),
                            InitConfigEntity.DomainBean::class.java
                        )
                        AppSetupConfigManager.getInstance().setUrls(domainBean?.apiDomain, domainBean?.resourceDomain, domainBean?.resourceSourceDomain)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // 埋点激活逻辑
                trackActivation(initConfigData?.nlid)

                // 处理最新Unity版本信息
                initConfigData?.latestVersion?.let { latestVersion ->
                    try {
                        val latestVersionEntity = JSON.parseObject(
                            latestVersion.toJSONString(),
                            InitConfigEntity.UnityLatestVersionBean::class.java
                        )
                        // 强更标志
                        val packageUpdate = latestVersionEntity?.unityPackageUpdate ?: 0
                        // 最新Unity配置信息
                        latestVersionEntity?.run {
                            // These UpDateManager fields are written before any update decision,
                            // so the update dialog and the hotfix flow read the server values.
                            // forceFlag is true only when popNotice equals 1.
                            UpDateManager.unityVersion = unityVersion
                            UpDateManager.bugfixVersion = bugfixVersion
                            UpDateManager.forceFlag = this.popNotice ==  1
                            UpDateManager.updateContent = updateContent ?: getStringById(io.rong.imkit.R.string.tips_version_less)
                            var unityEnvString = ""
                            val versionName: String

                            // findHotCfg returns a config only when the installed engine version
                            // matches switchConfig.baseCode and a newer hotfix exists for the
                            // current env.
                            val hotfixConfig = findHotCfg(this.switchConfig)
                            var hotVer: Long = 0
                            var isTest = true
                            // 可使用热更新
                            var version = unityVersion
                            // A hotfix is shown in the version text only when no package update is
                            // required. Otherwise version stays unityVersion, hotVer stays 0 and
                            // there is no env suffix; for example, unityVersion 3 and bugfix 2
                            // give "3.2.0".
                            if (hotfixConfig != null && packageUpdate == 0) {
                                UpDateManager.unityVersion = this.switchConfig.baseCode
                                version = this.switchConfig.baseCode
                                isTest = BuildInitConfig.isTestEnv()
                                hotVer = hotfixConfig.version
                                if (!isTest) {
                                    unityEnvString = "(${hotfixConfig.env})"

                                }
                                UpDateManager.updateSize = hotfixConfig.addSize
                            }
                            versionName =
                                "${version}.${this.bugfixVersion}.${hotVer}${unityEnvString}"
                            val formatVerNum = String.format(
                                Locale.CHINA,
                                getStringById(io.rong.imkit.R.string.unity_version_num),
                                versionName
                            )
                            // Only the formatted string is stored. The actual update choice below
                            // depends on packageUpdate and, in handleLatestVersion, on the hotfix
                            // config.
                            UpDateManager.unityFormatVerNum = formatVerNum
                        }

                        // 强更
                        if (packageUpdate == 1) {
                            // A packageUpdate of 1 means a forced package update, which stops the
                            // flow at the update dialog. Any other value, including a missing
                            // field (0), goes on to hotfix checking.
                            tracePopupWindow(2)
                            showUpdateDialog(getStringById(io.rong.imkit.R.string.tips_version_less))
                        } else {
                            handleLatestVersion(jsonObject, latestVersionEntity)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * 处理错误
     */
    private fun handleError(result: ErrorResult){
        // Errors from other requests that share the view model's error stream are ignored here.
        if (result.requestUrl == interfaceName) {
            // 版本异常，需要提示强更
            if (result.isRetryable) {
                val code = (result.exception as ServiceException).code
                // This server code on a retryable error is traced as an invalid Unity version. The
                // flow then shows the version-error update dialog instead of retrying.
                if (code == 9012) {
                    traceRequestResult(0, "非法unity版本 需要换包")
                    showUpdateDialog(getStringById(io.rong.imkit.R.string.tips_version_error))
                    return
                }
            }
            val msg = result.errorMsg
            traceRequestResult(0, msg ?: "")
            // All other failures show the initializing status and enter the ping loop, which sends
            // the config request again once the host can be reached.
            setDesTextInfo(io.rong.imkit.R.string.initializing, true)
            pingGoogleHost()
        }
    }

    /**
     * 初始化请求状态
     */
    fun setDesTextInfo(stringRes: Int=0, isShow: Boolean = false){
        // A resource id of 0 keeps the current text. Visibility depends only on isShow, so calling
        // with no arguments hides the status line.
        if (stringRes!=0){
            binding.pcInitInfo.setText(stringRes)
        }
        binding.pcInitInfo.visibility = if (isShow) View.VISIBLE else View.GONE
    }


    /**
     * 初始化未知错误，重启弹窗
     */
    fun showGlobalErrorDialog(){
        tracePopupWindow(4)
        GlobalScope.launch(Dispatchers.Main) {
            DialogController.instance.showUnknownErrorDialog(object : SecondConfirmationCaDialog.Callback {
                override fun onConfirm() {
                    // Confirming pauses all Unity downloads, waits 500 ms on IO, clears trace
                    // observers and restarts the app through LanguageUtil.
                    UnityDownloadDelegate.getInstance().pauseAllDownloads()
                    GlobalScope.launch(Dispatchers.IO) {
                        delay(500)
                        TraceManager.getInstance().clearObservers(ActivityManager.getInstance().currentActivity)

                        LanguageUtil.getInstance().restartApp(ActivityManager.getInstance().currentActivity)
                    }
                }
            })
        }
    }

    /**
     * 开始初始化逻辑
     */
    fun startInit(){
        // The flag defaults to true when absent and is cleared right after, so only the first
        // launch after install passes true to setForced.
        firstOpenApp = SettingFlags.getBooleanOrDefault(IS_FIRST_OPEN_APP, true)
        BuildInitConfig.setForced(firstOpenApp)

        if(firstOpenApp){
            SettingFlags.putBoolean2(IS_FIRST_OPEN_APP, false)
        }
        setDesTextInfo(io.rong.imkit.R.string.initializing, true)
        startTime = System.currentTimeMillis()

        // The config request is sent only when the environment check passes. Otherwise the user
        // sees the env-error dialog, and its only handled action exits the app.
        if (BuildInitConfig.isEnvUnchanged()){
            tracePreGetPlatformCfg()
            // loadVersionFile runs before requestInitConfig on the same coroutine, so the version
            // numbers in the request and in versionText are already loaded.
            CoroutineScope(Dispatchers.IO).launch {
                AppSetupConfigManager.getInstance().loadVersionFile()
                if (firstOpenApp){
                    delay(1_200)

                }
                requestInitConfig()
            }
        } else{
            setDesTextInfo()
            DialogController.instance.showAppEnvErrorDialog(object : SecondConfirmationCaDialog.Callback{
                override fun onConfirm() {
                    // Saves the current environment value again before exiting.
                    AppUtils.setAppEnvironment(AppUtils.getAppEnvironment())
                    exitApp()
                }
            })
        }
    }


    /**
     * 拉取平台配置前埋点
     */
    private fun tracePreGetPlatformCfg(){
        TraceEventManager.getInstance().trackEventDefault(binding.root.context,
            "pre_get_platform_cfg",
            "startup")
    }

    /**
     * 弹窗提示使用流量更新，
     */
    fun showHotfixSizeDialog(size: Long) {
        // The download button is marked not ready until the user either cancels, which shows the
        // download prompt, or goes straight to the download.
        hotFixController.setReady(false)
        // Only mobile-data connections ask about data use. Any other connection state starts
        // waiting for the Unity bridge at once.
        if (NetWorkUtils.isMobileConnected()) {

            setDesTextInfo()
            tracePopupWindow(5)
            DialogController.instance.showHotfixNetDialog(
                NumberUtils.getPackageSize(size.toString()),
                object : OnDialogClickListener {
                    // 返回，取消
                    override fun onBackClick() {
                        // Back and left both lead to the manual download prompt instead of
                        // downloading.
                        showDownloadPrompt()

                    }
                    // 左，取消
                    override fun onLeftClick() {
                        showDownloadPrompt()
                    }
                    // 右，不需要提示更新，使用流量
                    override fun onRightClick() {
                        waitUnityFramework()
                    }
                },
            )
        } else {
            waitUnityFramework()
        }
    }

    private fun showDownloadPrompt(){
        // Marks the controller ready, shows the manual download button in place of the progress
        // container, and records popup type 6.
        hotFixController.setReady(true)
        layoutDownloadButton()
        tracePopupWindow(6)
    }


    /**
     * 埋点激活逻辑
     */
    private fun trackActivation(uid:String?){
        try {
            // The first activation happens when no nlid is stored locally but the server returned
            // one. The id is saved, "activate" is tracked, and the activation time is recorded.
            if (StringUtils.isEmpty(BehaviorManager.getInstance().nlid) && StringUtils.isNotEmpty(uid)) {
                BehaviorManager.getInstance().nlid = uid
                TraceEventManager.getInstance().trackEventWithType(binding.root.context,"activate", "startup", 3)
                SettingFlags.putLong2(ACTIVATE_TIME, System.currentTimeMillis())
            } else {
                // A missing timestamp (-1) or any non-positive value skips the 24–48h check.
                val activateTimeStamp = SettingFlags.getLongOrDefault(ACTIVATE_TIME, -1)
                if (activateTimeStamp > 0) {
                    val activateTime = Calendar.getInstance().apply { timeInMillis = activateTimeStamp }
                    val currentTime = Calendar.getInstance()
                    val diff: Long = currentTime.timeInMillis - activateTime.timeInMillis
                    // toHours rounds down, so 47 h 59 min counts as 47 and still qualifies, while
                    // exactly 48 h does not. For example, activation 30 hours ago falls in 24..47.
                    val hours: Long = TimeUnit.MILLISECONDS.toHours(diff)
                    if (hours in 24..47) {
                        MetaLog.instance.infoMessage("act-符合条件，当前时间(h)：$hours")
                        // The pushed flag makes the 24–48h event fire at most once, even when the
                        // app starts several times inside the window.
                        if (!SettingFlags.getBooleanOrDefault(ACTIVATE_24H_48H_PUSHED, false)) {
                            TraceEventManager.getInstance().trackEventWithType(binding.root.context,
                                "activate_24h_48h",
                                "startup",
                                3
                            )
                            SettingFlags.putBoolean2(ACTIVATE_24H_48H_PUSHED, true)
                        }
                    } else {
                        MetaLog.instance.infoMessage("act-不符合，当前时间(h)：$hours")
                    }
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 等待unity桥接就绪后开始下载，失败则弹出错误弹窗
     */
    private fun waitUnityFramework(){
        setDesTextInfo(io.rong.imkit.R.string.tips_label_to_waiting_dlt, true)
        // When the bridge is ready, hotFixController starts the download. A failed bridge check
        // hides the status and offers a restart through the global error dialog.
        NativeUnityFramework.getInstance().checkBridgeState {
            if (it){
                hotFixController.startAutoDownload()
            }else {
                setDesTextInfo()
                showGlobalErrorDialog()
            }
        }
    }

    private fun layoutDownloadButton() {
        setDesTextInfo()
        // Sets the button container to a fixed 180×33 dp size. The progress container becomes
        // INVISIBLE rather than GONE, so it keeps its layout space.
        val layoutParams = binding.btnDownloadLayout.layoutParams
        layoutParams.width = SizeUtils.dp2px(180f)
        layoutParams.height = SizeUtils.dp2px(33f)
        binding.btnDownloadLayout.visibility = View.VISIBLE
        binding.clPbContains.visibility = View.INVISIBLE
    }

    /**
     * unity桥接就绪后跳过热更新
     */
    private fun observeUnityDownload(){
        // Used only when the hotfix switch is on. A ready bridge tells the download delegate to
        // skip the hotfix; a failed check does nothing.
        NativeUnityFramework.getInstance().checkBridgeState { b ->
            if (b){
                UnityDownloadDelegate.getInstance().skipHotfix()
            }
        }
    }

    /**
     * 配置请求结果
     */
    private fun traceRequestResult(state:Int,errorMsg:String) {
        // state is 1 after a parsed config and 0 on error paths. net_status records whether any
        // network was connected when the event was sent.
        val params = HashMap<String, Any>()
        params["state"] = state // 请求结果 state 参数：状态 0失败，1成功
        params["errorMsg"] = errorMsg
        // 网络状态
        params["net_status"] = if (NetWorkUtils.isNetworkConnected()) 1 else 0
        TraceEventManager.getInstance().trackEventWithParams(binding.root.context,
            "after_get_platform_cfg",
            "startup",
            params)
    }

    /**
     * 启动检查热更新
     */
    private fun traceStartupCheckHotUpdate(state:Int,uniVersion:String) {
        // res is 1 with the target hotfix version when a forced hotfix download starts, otherwise
        // 0 with "0".
        val params = HashMap<String, Any>()
        // 状态 0无更新，1有更新
        params["res"] = state
        // 热更新版本
        params["update_version"] = uniVersion
        //<!--unity 启动请求热更新结果 splash_update-->
        TraceEventManager.getInstance().trackEventWithParams(binding.root.context,
            "startup_check_hotUpdate",
            "splash_update",
            params)
    }

    /**
     * 前置检测完成，即将跳首页
     */
    fun traceJumpHome() {
        TraceEventManager.getInstance().trackEventDefault(binding.root.context,
            "startup_notify_jump",
            "main_activity")
    }


    /**
     * 埋点弹窗埋点
     */
    fun tracePopupWindow(type: Int) {
        // type values in use here are 2, 4, 5 and 6, as in the list below. showUpdateDialog
        // callers trace type 2 themselves.
        val params = HashMap<String, Any>()
        // "type", 弹窗类型，2为新包强更, 4未知错误,
        // 5弹出热更使用流量提示,6弹出热更流量提示提示点击取消/返回后的下载提示页面
        params["type"] = type
        TraceEventManager.getInstance().trackEventWithParams(binding.root.context,
            "popup_win_on_startup_page", "main_activity", params)
    }


    /**
     * 是否有热更配置
     */
    private fun findHotCfg(hotfixConfig: HotfixResVersionConfigEntity?): HotfixResVersionConfigEntity.HotCfgsBean? {

        // A null config, an empty hotCfgs list or a baseCode that differs from the installed
        // engine version all give null.
        hotfixConfig?.run {
            if (CollectionUtils.isNotEmpty(hotCfgs)) {
                if (AppSetupConfigManager.getInstance().unityEngineVersion == baseCode) {
                    val curHotVer = AppSetupConfigManager.getInstance().unityHotfixVersion
                    val configEnv = AppSetupConfigManager.getInstance().unityEngineEnv
                    // Returns the first matching entry in list order, not the highest version. For
                    // example, with current hotfix 3 and entries for the current env at 3, 5, 7,
                    // it returns 5.
                    for (cfg in hotCfgs) {
                        if (cfg.env == configEnv && cfg.version > curHotVer) {
                            return cfg
                        }
                    }
                }
            }
        }
        return null
    }

    /**
     * 开关为1时检查unity下载状态并返回true
     */
    private fun checkAndStartUnityDownload(): Boolean {
        val shouldOpenHotFix = if (NumberUtils.isNumeric("0")) {
            "0".toInt()
        } else {
            0
        }
        // observeUnityDownload runs only when the switch value equals 1, and the same comparison
        // is the return value.
        if (shouldOpenHotFix == 1) {
            observeUnityDownload()
        }
        return shouldOpenHotFix == 1
    }


    /**
     * NOTIFY_UNITY_INIT_CONFIG is posted with the raw config JSON before any hotfix decision, so
     * listeners get it on every non-forced-update path.
     */
    private fun handleLatestVersion(jsonObject: JSONObject?, latestVersionEntity: InitConfigEntity.UnityLatestVersionBean?) {
        // 通知unity启动配置
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.NOTIFY_UNITY_INIT_CONFIG, jsonObject))
        // 判断是否有热更新
        val hotfixConfig = findHotCfg(latestVersionEntity?.switchConfig)

        // Only a forced hotfix found while the switch is off leads to downloading. A non-forced
        // hotfix or no hotfix falls through to the home-page jump below.
        if (!checkAndStartUnityDownload() && hotfixConfig != null) {
            // 后台执行下载，并通知结果
            if (hotfixConfig.isForce) {
                // Shows "checking update" while waiting for the Unity bridge.
                setDesTextInfo(io.rong.imkit.R.string.checking_update, true)
                NativeUnityFramework.getInstance().checkBridgeState{ b ->
                    if (b){
                        val curHotVer = AppSetupConfigManager.getInstance().unityHotfixVersion
                        // The version is checked again against the current hotfix version inside
                        // the callback. If it is no longer newer, the flow traces no update and
                        // jumps home instead of downloading.
                        if (hotfixConfig.version > curHotVer && hotfixConfig.isForce) {
                            traceStartupCheckHotUpdate(1, hotfixConfig.version.toString())
                            hotFixController.setupDownload(hotfixConfig)
                            showHotfixSizeDialog(hotfixConfig.addSize)
                        }else{
                            traceStartupCheckHotUpdate(0, "0")
                            jumpToHomePage()
                        }
                    }else {
                        setDesTextInfo()
                        showGlobalErrorDialog()
                    }
                }
                // Returns here so the forced-hotfix path does not also trace "no update" and jump
                // home.
                return
            }
        }
        // Default ending: records that no hotfix was applied and moves to the home page.
        traceStartupCheckHotUpdate(0, "0")
        jumpToHomePage()
    }

}
