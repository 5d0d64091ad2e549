/*
 * Connects the Unity layer to the Android host screen. attach creates a CommonPresenter, then
 * registers observers and listeners on the Unity bridge delegates, the user proxy and the
 * CommonEvent bus. Incoming events go to stateless companion handlers, which receive the view
 * model or activity as an argument. They answer Unity through the module delegates or open native
 * pages, media pickers, dialogs and shares. Shared state is the presenter, the api view model that
 * must be supplied through setCommonApiViewModel, ShareManager's sharing flag and a one-time
 * billing flag; attach must run first, since every presenter call is skipped while it is null.
 */
package com.evretec.meta.main.viewmodel

import android.app.Activity
import android.net.Uri
import android.os.Build
import android.view.WindowManager

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ActivityUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.appglobal.databinding.ActivityMainBinding
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.ClickUnityBtnEntity
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.UserForBidInfo
import com.meta.common.entity.invite.ShareDataEntity
import com.meta.common.entity.sign.SignRewardDataBean
import com.meta.common.image.ImageBrowserActivity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.ShowUnityViewManager
import com.meta.common.manager.billing.AppBillingManager
import com.meta.common.manager.forbid.ForbidManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.oss.OSSClientManager
import com.meta.common.manager.oss.OnOssUploadListener
import com.meta.common.manager.user.UserManager
import com.meta.common.manager.volume.VolumeControlManager
import com.meta.common.network.api.ApiHosts
import com.meta.common.trace.profiler.ProfilerEvent
import com.meta.common.trace.profiler.ProfilerTraceHelper
import com.meta.common.ui.activity.base.BaseSupportMediaActivity
import com.meta.common.ui.dialog.sign.SignInDailog
import com.meta.common.ui.fragmengt.share.ShareSelectFragment
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.JsonUtils
import com.meta.common.utils.NetWorkUtils
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.components.share.ShareManager
import com.meta.core.base.BaseActivity
import com.meta.core.base.BaseApiService
import com.meta.core.base.BaseDataBindingActivity
import com.meta.core.log.LogFileExecutor
import com.meta.core.log.LogFileManager
import com.meta.core.log.MetaLog
import com.meta.core.utils.StatusBarUtil
import com.meta.core.utils.StringUtils
import com.meta.core.utils.livedata.LockedLiveData
import com.lannelix.unity.bridge.ModuleEvent
import com.lannelix.unity.bridge.download.DownloadModuleDelegate
import com.lannelix.unity.bridge.download.DownloadModuleType
import com.lannelix.unity.bridge.download.DownloadNotifyData
import com.lannelix.unity.bridge.download.NativeDownloadProxyListener
import com.lannelix.unity.bridge.download.UnityDownloadDelegate
import com.lannelix.unity.bridge.init.InitModuleDelegate
import com.lannelix.unity.bridge.notify.NotifyModuleDelegate
import com.lannelix.unity.bridge.setting.SettingModuleDelegate
import com.lannelix.unity.bridge.share.NativeShareProxy
import com.lannelix.unity.bridge.share.ShareModuleDelegate
import com.lannelix.unity.bridge.signIn.NativeSignInProxy
import com.lannelix.unity.bridge.signIn.NativeSignInProxyListener
import com.lannelix.unity.bridge.user.NativeUserManagerProxy
import com.lannelix.unity.bridge.user.login.NativeLoginProxy
import com.lannelix.unity.bridge.user.login.UnityLoginDelegate
import com.lannelix.unity.bridge.utils.CommonUtilModuleDelegate
import com.lannelix.unity.bridge.utils.NativeUnityProtocolUtil
import com.lannelix.unity.framework.NativeUnityFramework
import com.evretec.meta.main.MainActivity
import com.unity3d.player.SizeModel
import com.utils.notch.NotchFit
import com.utils.notch.args.NotchPosition
import com.weikaiyun.fragmentation.ISupportFragment

import java.io.File
import java.util.ArrayList

/**
 * Instances hold only the presenter, the api view model, the upload listener, the billing flag and
 * the size LiveData; all event handling is wired up in attach.
 */
class MainUnityCommonViewModel : BaseNetTraceViewModel<ActivityMainBinding, BaseApiService>() {

    /**
     * Set only through setCommonApiViewModel; while it is null, language updates, user info
     * requests and the init config fetches are skipped without error.
     */
    private var mCommonApiViewModel: MainCommonApiViewModel? = null
    /**
     * Rebuilt on every uploadLoginLog call and handed to the OSS upload, so this field only keeps
     * the listener of the latest upload.
     */
    var ossUploadListener: OnOssUploadListener? = null

    //上传登录反馈日志
    private fun uploadLoginLog() {
        // The loading indicator stays up through zipping and uploading and is hidden in both
        // upload outcomes below.
        showLoading()
        ossUploadListener = object : OnOssUploadListener {
            override fun onCompletion(fileUrl: String?) {
                // A null URL is stored as an empty string, so Unity then receives an empty path,
                // the same value the error branch sends.
                LogFileExecutor.getInstance().logDirPath = fileUrl ?: ""
                CommonUtilModuleDelegate.getInstance().sendFeedbackUpload(
                    NetWorkUtils.getNetworkGeneration(),
                    LogFileExecutor.getInstance().logDirPath
                )
                MetaLog.debug("登录反馈日志上传成功  $fileUrl")
                // The local log file is deleted only after a successful upload; the error branch
                // keeps it.
                LogFileExecutor.getInstance().logFile?.delete()
                hideLoading()
            }

            override fun onError(errorMessage: String?) {
                MetaLog.ignore("登录反馈日志上传失败   $errorMessage")
                // Unity gets a feedback call on failure too, with an empty string in place of the
                // URL.
                CommonUtilModuleDelegate.getInstance()
                    .sendFeedbackUpload(NetWorkUtils.getNetworkGeneration(), "")
                hideLoading()
            }
        }
        // The log files are copied and zipped first; only the finished zip goes to the OSS upload,
        // together with the listener built above.
        LogFileManager.getCurrentInstance().copyAndZipFiles(object :
            LogFileManager.OnCompleteListener {
            override fun onComplete(zipFile: File) {
                OSSClientManager.getInstance()
                    .uploadUriInternal(
                        Uri.fromFile(zipFile), zipFile.name, "700",
                        5, ossUploadListener, true
                    )
            }
        })
    }

    /**
     * Stateless handlers: each takes the view model or activity as a parameter, and as companion
     * members they can read the outer class's private mPresenter and mCommonApiViewModel.
     */
    companion object {
        /**
         * 处理 Unity 发送的通用事件（如打开相机、相册等）
         */
        private fun handleCommonEvent(viewModel: MainUnityCommonViewModel, commonEvent: CommonEvent) {
            // Each branch reads its arguments by position from commonEvent.value, several of them
            // from a JSONObject at index 0; the direct casts require Unity to send each key with
            // exactly that type, or the cast throws. Ids not listed reach the empty else.
            when (commonEvent.eventId) {
                // 打开二维码扫描界面
                CommonEvent.ID.UNITY_OPEN_QR_SCAN -> {
                    // The QR scan page is built by class name and flagged as called from Unity; it
                    // starts only if the router returns an ISupportFragment and the host is a
                    // BaseActivity, otherwise nothing happens.
                    val fragment = AppViewRouterManager.getInstance()
                        .createPostcard("com.meta.module.ui.fragment.QrScanFragment")
                        .putBoolean("key_is_call_by_unity", true)
                        .newFragment()
                    if (fragment is ISupportFragment) {
                        (viewModel.getHostActivity() as? BaseActivity)?.extraTransaction()
                            ?.setCustomAnimations(
                                com.meta.common.R.anim.reg_type_fragment_enter,
                                com.meta.common.R.anim.reg_type_fragment_pop_exit,
                                com.meta.common.R.anim.reg_type_fragment_pop_enter,
                                com.meta.common.R.anim.reg_type_fragment_exit
                            )
                            ?.start(fragment)
                    }
                }
                // 打开相机
                CommonEvent.ID.UNITY_OPEN_CAMERA -> {
                    // isCrop, cropType, isCompress and compressQuality are required and cast
                    // directly; only extraData is optional and becomes an empty string when
                    // absent.
                    val data = commonEvent.value[0] as JSONObject
                    val isCrop = data["isCrop"] as Boolean
                    val cropType = data["cropType"] as Int
                    val isCompress = data["isCompress"] as Boolean
                    val compressQuality = data["compressQuality"] as Int
                    val extraData = if (data.containsKey("extraData")) {
                        data["extraData"] as String
                    } else {
                        ""
                    }

                    (viewModel.getHostActivity() as? BaseSupportMediaActivity<*, *, *>)?.openCamera(
                        isCrop,
                        cropType,
                        isCompress,
                        compressQuality,
                        extraData
                    )
                }
                // 打开相册
                CommonEvent.ID.UNITY_OPEN_ALBUM -> {
                    val data = commonEvent.value[0] as JSONObject
                    // These four keys go through JsonUtils.getIntWithDefault with 0 as the
                    // fallback, each call serializing data to a string again, while the keys cast
                    // below have no fallback.
                    val mediaType = JsonUtils.getIntWithDefault(data.toJSONString(), "mediaType", 0)
                    val maxVideoDuration = JsonUtils.getIntWithDefault(data.toJSONString(), "maxVideoDuration", 0)
                    val maxVideoFileSize = JsonUtils.getIntWithDefault(data.toJSONString(), "maxVideoFileSize", 0)
                    val isCrop = data["isCrop"] as Boolean
                    val cropType = data["cropType"] as Int
                    val isCompress = data["isCompress"] as Boolean
                    val compressQuality = data["compressQuality"] as Int
                    val maxCount = data["maxCount"] as Int
                    val isContainGif = data["isContainGif"] as Boolean
                    val callSource = JsonUtils.getIntWithDefault(data.toJSONString(), "callSource", 0)
                    val extraData = if (data.containsKey("extraData")) {
                        data["extraData"] as String
                    } else {
                        ""
                    }

                    (viewModel.getHostActivity() as? BaseSupportMediaActivity<*, *, *>)?.let {
                        // mediaType 1 goes to the video album whatever maxCount is; otherwise
                        // maxCount picks single or multi image. Example: mediaType 0 with maxCount
                        // 9 opens the multi-image album with a limit of 9, and isCrop and cropType
                        // are not passed there.
                        if (mediaType == 1) { // 视频
                            it.openVideoAlbum(mediaType, maxVideoFileSize, maxVideoDuration, callSource, extraData)
                        } else if (maxCount == 1) { // 单张图片
                            it.openSingleImageAlbum(
                                mediaType,
                                isCrop,
                                cropType,
                                isCompress,
                                compressQuality,
                                isContainGif,
                                callSource,
                                extraData
                            )
                        } else { // 多张图片
                            it.openMultiImageAlbum(
                                mediaType,
                                maxCount,
                                isCompress,
                                compressQuality,
                                isContainGif,
                                callSource,
                                extraData
                            )
                        }
                    }
                }
                // 保存文件到存储
                CommonEvent.ID.UNITY_SAVE_FILE_TO_STORAGE -> {
                    // Requires path as a String and type as an Int; the save runs only when the
                    // host is a BaseSupportMediaActivity.
                    val data = commonEvent.value[0] as JSONObject
                    val path = data["path"] as String
                    val type = data["type"] as Int

                    (viewModel.getHostActivity() as? BaseSupportMediaActivity<*, *, *>)?.saveFileToStorage(path, type)
                }
                // 调用生成二维码方法
                CommonEvent.ID.UNITY_CALL_GENERATE_QR_CODE -> {
                    // content, size and filePath are passed unchanged to the host's
                    // generateQrCode; a host of another type ignores the event, as with the other
                    // media events.
                    val data = commonEvent.value[0] as JSONObject
                    val content = data["content"] as String
                    val size = data["size"] as Int
                    val filePath = data["filePath"] as String

                    (viewModel.getHostActivity() as? BaseSupportMediaActivity<*, *, *>)?.generateQrCode(content, size, filePath)
                }

                // 退回桌面
                CommonEvent.ID.BACK_TO_DESKTOP -> {
                    // Goes through the view model's presenter; before attach has created it, the
                    // safe call turns this into a no-op.
                    viewModel.mPresenter?.exitAppToDesktop()
                }
                //图片预览
                CommonEvent.ID.UNITY_OPEN_PIC_PREVIEW ->{
                    val data = commonEvent.value[0] as JSONObject
                    // Only one url is previewed; an event without the url key does nothing, and
                    // Unity is not paused.
                    if (data.containsKey("url")){
                        val url = data.getString("url")
                        val urlStr = ArrayList<String>()
                        urlStr.add(url)
                        val runnable = Runnable {
                            AppViewRouterManager.getInstance().createPostcard("com.meta.common.ui.fragmengt.ImageBrowseFragment")
                                .putStringArrayList("urls", urlStr)
                                .newFragment()
                            val activity = viewModel.getHostActivity()
                            if (activity is BaseActivity) {
                                ImageBrowserActivity.startBrowser(activity, urlStr)
                            }
                        }
                        // Unity is paused first; the browser start is then posted to the Unity
                        // player view's queue, so it runs later on the main thread rather than
                        // inside this observer call.
                        NativeUnityFramework.getInstance().pauseUnity()
                        NativeUnityFramework.getInstance().unityPlayer.post(runnable)
                    }
                }
                CommonEvent.ID.ID_EVENT_UT_NOTICE_OPEN_TIP_DIALOG -> {
                    // Positional values: index 0 is the url, which may be null, 1 the notice id
                    // and 2 the show type; the dialog opens only when the host is MainActivity and
                    // the url is non-null.
                    val url = commonEvent.value[0] as String?
                    val noticeId: Int = commonEvent.value[1] as Int
                    val showType: Int = commonEvent.value[2] as Int
                    val activity = viewModel.getHostActivity()
                    if (activity is BaseDataBindingActivity<*, *, *> && activity is MainActivity) {
                        if (url != null) {
                            activity.showTipDialog(noticeId, showType, url)
                        }
                    }
                }
                CommonEvent.ID.ID_EVENT_UT_NOTICE_CLOSE_TIP_DIALOG -> {
                    // Closing is routed the same way; a host other than MainActivity ignores it.
                    val activity = viewModel.getHostActivity()
                    if (activity is BaseDataBindingActivity<*, *, *> && activity is MainActivity) {
                        activity.closeTipDialog()
                    }
                }
                CommonEvent.ID.ID_EVENT_SYNC_CONTROL_CALL_VOICE_VOLUME -> {
                    // A first value that is not a Boolean is ignored instead of cast, unlike the
                    // JSON-based branches above.
                    if (commonEvent.value[0] is Boolean) {
                        val isSync = commonEvent.value[0] as Boolean
                        VolumeControlManager.getInstance().syncControlMediaVolume(isSync)
                    }
                }
                else -> {}
            }
        }

        /**
         * Keeps the host window's screen on from Unity init onward; nothing in this class clears
         * the flag.
         */
        private fun onUnityAttachedFlag(activity: Activity) {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }


        private fun onUnityInitDone(activity: Activity) {
            MetaLog.debug("unity 初始化完成回调----->")
            onUnityAttachedFlag(activity)
            // Unity gets the app's language string first, then notch info, then the status bar
            // switches to light mode; the init listener installed in initUnity starts this whole
            // sequence.
            CommonUtilModuleDelegate.getInstance()
                .sendLanguageConfig(com.meta.resource.R.string.meta_lan.getStringById())
            /** 适配判断刘海 通知unity */
            try {
                // From API 26 the notch query reports through its callback, possibly after this
                // method returns; below that, no notch is assumed, the status bar height goes in
                // the third argument and the device manufacturer is sent as info.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotchFit(activity).fetchNotchInfo { info, isNotchScreen, notchHeight, notchWidth, notchPosition ->
                        onNotchPositionChanged(
                            activity,
                            info,
                            isNotchScreen,
                            notchHeight,
                            notchWidth,
                            notchPosition
                        )
                    }
                } else {
                    CommonUtilModuleDelegate.getInstance().postNotchScreenInfo(
                        false,
                        0, StatusBarUtil.getStatusBarHeight(activity),
                        Build.MANUFACTURER
                    )
                }
            } catch (e: Exception) {
                // An exception from the notch query still sends a no-notch report, with empty
                // info, so a failure still produces notch data for Unity.
                CommonUtilModuleDelegate.getInstance()
                    .postNotchScreenInfo(
                        false,
                        0, StatusBarUtil.getStatusBarHeight(activity), ""
                    )
                e.printStackTrace()
            }
            // Runs after the notch branch, including when the notch query threw an Exception.
            StatusBarUtil.setStatusBarLightMode(activity, true)


        }

        private fun onNotchPositionChanged(
            activity: Activity,
            info: String,
            isNotchScreen: Boolean,
            notchHeight: Int,
            notchWidth: Int,
            notchPosition: NotchPosition
        ) {
            // The third argument differs by case: a notch screen sends notchWidth, while a screen
            // without a notch sends the status bar height in that slot.
            if (isNotchScreen) {
                CommonUtilModuleDelegate.getInstance()
                    .postNotchScreenInfo(isNotchScreen, notchHeight, notchWidth, info)

            } else {
                CommonUtilModuleDelegate.getInstance()
                    .postNotchScreenInfo(
                        isNotchScreen,
                        notchHeight, StatusBarUtil.getStatusBarHeight(activity), info
                    )
            }
        }


        private fun onUserIdChanged(viewModel: MainUnityCommonViewModel, token: String?) {
            // Asks for user info for the uid that UserManager holds when the token changes;
            // nothing is requested while mCommonApiViewModel is null.
            viewModel.mCommonApiViewModel?.requestUserInfo("${UserManager.getInstance().getUidValue()}")
        }

        private fun handleNotifyEvent(viewModel: MainUnityCommonViewModel, it: ModuleEvent<*>) {
            // Notify module ids: 1 replies with the notification permission as status 1 or 0, and
            // 2 opens notification settings through the presenter; other ids are ignored, and
            // nothing happens while the presenter is null.
            when (it.eventId) {
                1 -> {
                    val isAllow = viewModel.mPresenter?.areNotificationsEnabled()
                    if (isAllow != null) {
                        val body = JSONObject()
                        body["status"] = if (isAllow) 1 else 0
                        NotifyModuleDelegate.getInstance()
                            .doCallUnityMessage("onNativeNotifyStatusResp", body)

                    }
                }

                2 -> {
                    viewModel.mPresenter?.openNotificationSettings()
                }
            }
        }

        private fun handleSettingEvent(viewModel: MainUnityCommonViewModel, it: ModuleEvent<*>) {
            // Setting event ids are agreed with Unity: 1 set language, 2 get local language, 3
            // notification status, 4 open settings, 5 logout, 6 clear cache, 7 cache size, 8
            // versions, 9 open agreement page, 17 download count (answered once Unity lists its
            // downloads).
            when (it.eventId) {
                1 -> {
                    // status is Unity's language index; the same value feeds both getLocaleName
                    // and getLanguageTag before the update is sent through the api view model.
                    val data = it.data as JSONObject
                    val status = data["status"] as Int
                    val lang = NativeUnityProtocolUtil.getLocaleName(status)
                    val mApiViewModel = viewModel.mCommonApiViewModel ?: return
                    mApiViewModel.updateUserLanguage(
                        lang,
                        NativeUnityProtocolUtil.getLanguageTag(status)
                    )

                }

                2 -> {
                    // Answers with the index of the host activity's current language; without a
                    // host activity no reply is sent.
                    val activity = viewModel.getHostActivity() ?: return
                    val body = JSONObject()
                    body["status"] = NativeUnityProtocolUtil.getLanguageIndex(activity)
                    SettingModuleDelegate.getInstance().sendToUnity(
                        "OnGetLocalLanguageResp",
                        body
                    )
                }

                3 -> {
                    // Same 1 or 0 encoding as notifyUnityStatus, but answered on the setting
                    // channel only.
                    val isAllow = viewModel.mPresenter?.areNotificationsEnabled() ?: return
                    val body = JSONObject()
                    body["status"] = if (isAllow) 1 else 0
                    SettingModuleDelegate.getInstance().sendToUnity(
                        "OnNotifyMsgStatusResp",
                        body
                    )
                }

                4 -> {
                    val mPresenter = viewModel.mPresenter ?: return
                    mPresenter.openNotificationSettings()
                }

                5 -> {
                    // The local logout runs first, then ID_EVENT_LOG_OUT is posted for app-side
                    // observers, the same event handleUnityLogout posts.
                    UserManager.getInstance().logout(false)
                    LiveEventBus.get(CommonEvent::class.java)
                        .post(CommonEvent(CommonEvent.ID.ID_EVENT_LOG_OUT, ""))
                }

                6 -> {
                    // The size reply goes out only when isCacheEmpty returns true; otherwise this
                    // id sends nothing.
                    if (NativeUnityProtocolUtil.isCacheEmpty()) {
                        val body = JSONObject()
                        body["size"] =
                            NativeUnityProtocolUtil.cacheSize
                        SettingModuleDelegate.getInstance()
                            .sendToUnity("OnCacheSizeResp", body)
                    }
                }

                7 -> {
                    // Reports the current cache size unconditionally, under the same reply name as
                    // id 6.
                    val body = JSONObject()
                    body["size"] =
                        NativeUnityProtocolUtil.cacheSize
                    SettingModuleDelegate.getInstance()
                        .sendToUnity("OnCacheSizeResp", body)

                }

                8 -> {
                    // appver and enginever are read from two different NativeUnityProtocolUtil
                    // properties and go out in one reply.
                    val body = JSONObject()
                    body["appver"] = NativeUnityProtocolUtil.appNewVersionName
                    body["enginever"] =
                        NativeUnityProtocolUtil.versionName
                    SettingModuleDelegate.getInstance().sendToUnity("OnVersionResp", body)
                }

                9 -> {
                    // webType must be an Int; values other than 1 and 2 do nothing. Both pages
                    // open WebViewFragment with a localized title and enableTitle set, differing
                    // only in title and url.
                    when ((it.data as JSONObject)["webType"] as Int) {
                        //跳转用户协议
                        1 -> {
                            val fragment = AppViewRouterManager.getInstance()
                                .createPostcard("com.meta.common.ui.fragmengt.webview.WebViewFragment")
                                .putString(
                                    "title",
                                    io.rong.imkit.R.string.module_common_user_agreement.getStringById()
                                )
                                .putString("url", ApiHosts.getUserServeUrl())
                                .putBoolean("enableTitle", true)
                                .newFragment()
                            if (fragment is ISupportFragment) {
                                // The page starts only if the router returned an ISupportFragment.
                                FragmentHelper.startFragment(fragment)
                            }
                        }
                        //跳转隐私协议
                        2 -> {
                            val fragment = AppViewRouterManager.getInstance()
                                .createPostcard("com.meta.common.ui.fragmengt.webview.WebViewFragment")
                                .putString(
                                    "title",
                                    io.rong.imkit.R.string.module_common_privacy_agreement.getStringById()
                                )
                                .putString(
                                    "url",
                                    ApiHosts.getPrivacyUrl()
                                )
                                .putBoolean("enableTitle", true)
                                .newFragment()
                            if (fragment is ISupportFragment) {
                                FragmentHelper.startFragment(fragment)
                            }
                        }
                    }
                }

                // Only starts the query; the count reply is sent later from
                // onAllDownloadStatusNotify in observeUnityDownload.
                17 -> UnityDownloadDelegate.getInstance().queryAllDownloadStatus()
            }

        }

        private fun handleShareEntity(activity: Activity, entity: ShareDataEntity) {
            // Enabling sharing here is what lets the callback from setShareCallback report a
            // result to Unity; that callback clears the flag again after one report.
            ShareManager.getInstance().setSharingEnabled(true)
            // shareType picks how the cover and text are combined for each platformType; platform
            // types not listed do nothing.
            when (entity.shareType) {
                1 -> {
                    when (entity.platformType) {
                        //F
                        1 -> {
                            // Here cover wins and coverPath is used only when cover is empty, the
                            // reverse of the order used for shareType 2.
                            val cover =
                                if (StringUtils.isEmpty(entity.cover)) entity.coverPath else entity.cover
                            ShareManager.getInstance().shareToFacebook(activity, cover)
                        }
                        //K
                        2 -> {
                            ShareManager.getInstance().shareToKakaoText(entity.shareText)
                        }

                        //L
                        3 -> {
                            ShareManager.getInstance()
                                .shareToLine(activity, entity.shareText)
                        }
                        else -> {}
                    }

                }
                2 -> {
                    // For each platform here the order is coverPath, then cover, then a text-only
                    // fallback, each tested with hasContent. Example: on platformType 2 an empty
                    // coverPath and a set cover call shareToKakaoFeed with the cover and the link.
                    when (entity.platformType) {
                        //F
                        1 -> {
                            if (hasContent(entity.coverPath)) {
                                ShareManager.getInstance()
                                    .shareToFacebook(activity, entity.coverPath)
                            } else if (hasContent(entity.cover)) {
                                ShareManager.getInstance().shareToFacebook(activity, entity.cover)
                            } else {
                                ShareManager.getInstance()
                                    .shareToFacebookWithText(
                                        activity,
                                        entity.shareLink, entity.shareText
                                    )
                            }

                        }
                        //K
                        2 -> {
                            if (hasContent(entity.coverPath)){
                                // shareText is passed as both the first and the last argument of
                                // the feed call.
                                ShareManager.getInstance().shareToKakaoFeed(
                                    entity.shareText,
                                    entity.coverPath,
                                    entity.shareLink,
                                    entity.shareText
                                )
                            }else if (hasContent(entity.cover)){
                                ShareManager.getInstance().shareToKakaoFeed(
                                    entity.shareText,
                                    entity.cover,
                                    entity.shareLink,
                                    entity.shareText
                                )
                            }else{
                                ShareManager.getInstance().shareToKakaoText(entity.shareText)
                            }
                        }

                        //L
                        3 -> {
                            if (hasContent(entity.coverPath)) {
                                // shareToLineText receives the image path or URL itself, while the
                                // fallback shares shareText through shareToLine with the activity.
                                ShareManager.getInstance()
                                    .shareToLineText(entity.coverPath)
                            } else if (hasContent(entity.cover)) {
                                ShareManager.getInstance().shareToLineText(entity.cover)
                            } else {
                                ShareManager.getInstance().shareToLine(
                                    activity, entity.shareText
                                )
                            }


                        }
                        else -> {}
                    }
                }
                3 -> {
                    entity.platformType
                }

            }
        }

        private fun onUnitySizeChanged(t: SizeModel) {
            // Size changes that arrive before Unity is ready are dropped, not queued. Rendering
            // stays enabled only when both sides exceed 2: 1x1 or 3x2 disables it, 3x3 enables it.
            if (NativeUnityFramework.getInstance().isUnityReady) {
                val isEnableUnity = t.width > 2 && t.height > 2
                MetaLog.verbose("observeUnitySizeChange:sizeModel:$t isEnableUnity：$isEnableUnity")
                CommonUtilModuleDelegate.getInstance().setUnityRenderEnabled(isEnableUnity)

            }
        }

        private fun handleForbidInfo(activity: Activity, userForBidInfo: UserForBidInfo) {
            // forbidTime is widened to Long for the dialog; ForbidManager is the same singleton
            // whose forbidden flag handleUnityLogout checks.
            ForbidManager.getInstance().showForBidDialog(
                activity,
                userForBidInfo.forbidTime.toLong(), userForBidInfo.code
            )
        }
    }

    private fun setShareCallback() {
        // Results map to codes for Unity: complete 1, error 2, cancel 3. Each is sent only while
        // sharing is enabled, and every callback disables it afterwards, so one share reports at
        // most once and a second callback for it is dropped.
        ShareManager.getInstance().setCallback(object : ShareManager.ShareCallback {
            override fun onComplete() {
                //用于分享的回调--》unity  分享完成
                if (ShareManager.getInstance().isSharingEnabled)
                    ShareModuleDelegate.getInstance().sendShareResult(1)

                ShareManager.getInstance().setSharingEnabled(false)
            }


            override fun onError(channel: String?, errorCode: Int, throwable: Throwable?) {
                if (ShareManager.getInstance().isSharingEnabled)
                    ShareModuleDelegate.getInstance().sendShareResult(2)

                ShareManager.getInstance().setSharingEnabled(false)
            }


            override fun onCancel() {
                if (ShareManager.getInstance().isSharingEnabled)
                    ShareModuleDelegate.getInstance().sendShareResult(3)
                ShareManager.getInstance().setSharingEnabled(false)
            }
        })

    }

    /**
     * Created in attach; until then every presenter call in this class is skipped by a safe call
     * or an early return.
     */
    private var mPresenter: CommonPresenter? = null
    /**
     * Sends one status body on both the notify and setting channels, so Unity gets the same 1 or 0
     * on each; before attach it does nothing.
     */
    fun notifyUnityStatus() {
        val allow = mPresenter?.areNotificationsEnabled()
        if (allow != null) {
            val body = JSONObject()
            body["status"] = if (allow) 1 else 0
            NotifyModuleDelegate.getInstance()
                .doCallUnityMessage("onNativeNotifyStatusResp", body)
            SettingModuleDelegate.getInstance()
                .sendToUnity("OnNotifyMsgStatusResp", body)

        }

    }

    /**
     * The presenter must exist before observeStuff registers handlers that read it.
     */
    override fun attach(activity: Activity, owner: LifecycleOwner) {
        super.attach(activity, owner)
        // 初始化
        mPresenter = CommonPresenter(this@MainUnityCommonViewModel)
        observeStuff(activity, owner)

    }

    /**
     * initUnity only installs the init listener, so the work in onUnityInitDone happens whenever
     * InitModuleDelegate fires it, not during this registration.
     */
    private fun observeStuff(activity: Activity, owner: LifecycleOwner) {
        observeUnitySize(owner)
        observeForbidInfo(activity, owner)
        ShowUnityViewManager.getInstance().observeScene(owner)
        initUnity(activity)
        //unity 登出
        observeUnityLogout()
        //unity 签到状态推送
        observeSignIn(activity)
        //监听unity 下载消息
        observeUnityDownload()
        //Unity setting 模块消息
        observeSettingModule(owner)
        //Unity notify 模块消息
        observeNotifyModule(owner)
        // 监听common 模块消息
        observeCommonEvent(owner)
        //监听unity具体配置
        observeUnityConfigEvent(owner)
        // 监听登录流程
        observeLogin(owner)
        // 监听分享模块数据回传
        observeShareModule(activity, owner)
        observeClickUnityBtn(owner)
        //监听用户信息
        observeUserInfo(owner)
    }

    private fun observeUserInfo(owner: LifecycleOwner) {
        // Each new token value triggers a user info request through onUserIdChanged.
        NativeUserManagerProxy.getInstance().tokenInfo.observe(owner) {
            onUserIdChanged(this, it)
        }
    }

    private fun observeClickUnityBtn(owner: LifecycleOwner) {
        CommonUtilModuleDelegate.getInstance().clickBtnLiveData.observe(owner) {
            onClickUnityBtn(this, it)
        }
    }

    private fun onClickUnityBtn(
        mainUnityCommonViewModel: MainUnityCommonViewModel,
        it: ClickUnityBtnEntity
    ) {
        // Only button id 9 reacts, by uploading the login log; other ids are ignored.
        if (it.clickBtnId==9)
            mainUnityCommonViewModel.uploadLoginLog()
    }

    private fun observeShareModule(activity: Activity, owner: LifecycleOwner) {
        ShareModuleDelegate.getInstance().shareDataLiveData.observe(owner) {
            setShareCallback() // a shown share sheet takes the callback; each share from Unity sets it back
            handleShareEntity(activity, it)
        }
        // 设置分享回调
        setShareCallback()
        // Unity's share component (doShareComponent) opens the share sheet; its outcome answers doShareResult.
        NativeShareProxy.getInstance().setListener { _, json ->
            activity.runOnUiThread {
                // A null payload yields a default ShareDataEntity, so the sheet still opens; the
                // host must be a FragmentActivity for the cast below.
                val sheet = ShareSelectFragment(json?.toJavaObject(ShareDataEntity::class.java) ?: ShareDataEntity())
                sheet.listener = object : ShareSelectFragment.OnShareTypeSelectListener {
                    override fun onShareTypeSelect(type: Int) {}
                    override fun onShareComplete(msg: String?) {
                        // A null message counts as success (1) and any message as failure (2);
                        // this path does not go through ShareManager's sharing flag.
                        ShareModuleDelegate.getInstance().sendShareResult(if (msg == null) 1 else 2)
                    }
                }
                sheet.show((activity as FragmentActivity).supportFragmentManager, "share")
            }
        }
    }

    private fun observeLogin(owner: LifecycleOwner) {
        UnityLoginDelegate.getInstance().loginState.observe(owner, Observer<Any> {
            // The login state must be a Boolean; any other value makes the cast throw.
            val isLogin = it as Boolean
            // Billing setup happens once per view model, on the first true login state; later
            // states do nothing. ActivityManager's current activity is preferred and the top
            // activity is the fallback, and the flag is set even when neither was found.
            if (isLogin && !mBillingInitialized) {
                if (null != ActivityManager.getInstance().currentActivity) {
                    AppBillingManager.getInstance()
                        .initGooglePay(ActivityManager.getInstance().currentActivity)
                } else if (null != ActivityUtils.getTopActivity()) {
                    AppBillingManager.getInstance().initGooglePay(ActivityUtils.getTopActivity())
                }
                mBillingInitialized = true
            }
        })

    }

    /**
     * Declared after its use above, but Kotlin initializes it at construction, before attach can
     * register the login observer.
     */
    private var mBillingInitialized = false

    /**
     * Must be called for the language, user info and config requests to run; attach does not set
     * it.
     */
    fun setCommonApiViewModel(viewModel: MainCommonApiViewModel) {
        mCommonApiViewModel = viewModel

    }

    private fun observeCommonEvent(owner: LifecycleOwner) {
        CommonUtilModuleDelegate.getInstance().commonEventLiveData.observe(owner) {
            handleCommonEvent(this, it)
        }
    }

    private fun observeUnityConfigEvent(owner: LifecycleOwner) {
        // Listens on the app-wide CommonEvent bus, the same bus this class posts log-out events
        // to; only NOTIFY_UNITY_INIT_CONFIG is handled here.
        LiveEventBus.get(CommonEvent::class.java).observe(owner, Observer<CommonEvent> {
            //监听事件
            it?.let {
                when (it.eventId) {
                    CommonEvent.ID.NOTIFY_UNITY_INIT_CONFIG -> {
                        // value is captured by the local function below and used only once the
                        // bridge reports ready.
                        val value = it.value[0] as JSONObject
                        //请求获取用户是否是访客控制功能  | 请求用户状态是否为访客
                        if (UserManager.getInstance().isVisitor()) mCommonApiViewModel?.fetchVisitorControlFunction()
                        mCommonApiViewModel?.fetchVisitorStatus()
                        //请求支持登陆配置
                        mCommonApiViewModel?.fetchSupportLoginConfig()
                        fun onBridgeStateResult(stateResult: Boolean) {
                            if (stateResult) {
                                MetaLog.debug("unity bridge 完成回调----GET->")
                                ProfilerTraceHelper.endEvent(ProfilerEvent.UNITY_INIT)
                                //如果unity消息发送成功 sendConfigure
                                InitModuleDelegate.getInstance()
                                    .sendConfigure(value, SettingFlags.getInt("app_strategy_version"))
                            } else {
                                MetaLog.error("unity bridge 桥接失败----->")
                            }
                        }
                        // sendConfigure waits for whenBridgeReady; a false result only logs an
                        // error, so Unity gets no configure in that case.
                        NativeUnityFramework.getInstance().whenBridgeReady { stateResult: Boolean ->
                            onBridgeStateResult(
                                stateResult
                            )
                        }
                    }
                    else -> {}
                }
            }
        })
    }

    private fun observeUnityDownload() {
        DownloadModuleDelegate.getInstance()
            .setDownloadListener(object : NativeDownloadProxyListener {
                /**
                 * Unity具体某一指标数据的变更通知
                 */
                override fun onDownloadNotify(notifyData: DownloadNotifyData?) {
                    // Only notices of the UNITY_HOTFIX_MODULE type are reposted, on the keyed
                    // onDownloadNotify bus channel; other types and null are dropped.
                    if (notifyData != null && notifyData.moduleType == DownloadModuleType.UNITY_HOTFIX_MODULE.value){
                        LiveEventBus.get("onDownloadNotify", DownloadNotifyData::class.java)
                            .post(notifyData)
                    }
                }

                /**
                 * Unity整体数据的通知
                 */
                override fun onAllDownloadStatusNotify(notifyDataList: List<DownloadNotifyData>) {
                    // Only the list size is sent, answering setting event 17; an empty list sends
                    // count 0.
                    val body = JSONObject()
                    body["count"] = notifyDataList.size
                    SettingModuleDelegate.getInstance().sendToUnity("responseDownloadCount", body)
                }
            })
    }

    private fun initUnity(activity: Activity) {
        // Only installs the listener; the host activity is captured so onUnityInitDone can later
        // set window flags and read its status bar height.
        InitModuleDelegate.getInstance()
            .setListener { onUnityInitDone(activity) }
    }

    private fun observeSettingModule(owner: LifecycleOwner) {
        SettingModuleDelegate.getInstance().moduleEvents.observe(owner) {
            handleSettingEvent(this, it)
        }

    }

    private fun observeNotifyModule(owner: LifecycleOwner) {
        NotifyModuleDelegate.getInstance().moduleEvents.observe(owner) {
            handleNotifyEvent(this, it)
        }
    }

    /** A sign-in status push for a day not yet signed opens the daily sign-in dialog on its cycle. */
    private fun observeSignIn(activity: Activity) {
        NativeSignInProxy.getInstance().setListener(object : NativeSignInProxyListener {
            override fun onSignResult(sign_id: Int, sign_index: Int) {}

            override fun onPushSigStatusInfo(signRewardBean: SignRewardDataBean) {
                if (!signRewardBean.isTodaySigned) {
                    SignInDailog(activity, signRewardBean.totalSignDay, signRewardBean.cycleDay, false).show()
                }
            }
        })
    }

    private fun observeUnityLogout() {
        // A logout from Unity carries a code and an optional message, both handled in
        // handleUnityLogout.
        NativeLoginProxy.getInstance()
            .setLogoutListener { code, message -> handleUnityLogout(code, message) }
    }

    private fun handleUnityLogout(code: Int, message: String?) {
        MetaLog.warn("onUnityLogout", "code = $code   message=$message")
        MetaLog.info(
            "interfaceMessage",
            " 顶号,异地下线log  unity 通知app被顶号  code = $code   message=$message"
        )
        //这种情况如果已经在 封号状态就不处理了
        if (ForbidManager.getInstance().forbidden) {

            // While a forbid is in progress the whole logout is skipped: no UserManager logout and
            // neither event below is posted.
            MetaLog.info(
                "interfaceMessage",
                " 顶号,异地下线log  unity 通知app被顶号  正在处理 封号弹窗中 , 暂时不处理该协议"
            )
            return
        }
        // Codes 1, 10, 11 and 12 call UserManager.logout; any other code skips it but still
        // reaches the two events below.
        when (code) {
            1 ->
                UserManager.getInstance().logout(false)
            10,
            11,
            12 -> {
                UserManager.getInstance().logout(false)
            }
        }

        // Posted in this order: the log-out event, then a LOGOUT_REPORT_SIGN event built with the
        // no-argument constructor and only its id set.
        LiveEventBus.get(CommonEvent::class.java)
            .post(CommonEvent(CommonEvent.ID.ID_EVENT_LOG_OUT, ""))
        val commonEvent = CommonEvent()
        commonEvent.eventId = CommonEvent.ID.LOGOUT_REPORT_SIGN
        LiveEventBus.get(CommonEvent::class.java)
            .post(commonEvent)
    }

    private fun observeForbidInfo(activity: Activity, owner: LifecycleOwner) {

        // Each forbid info value opens the forbid dialog on the activity captured at attach.
        NativeUserManagerProxy.getInstance().forbidInfo.observe(owner) { userForBidInfo ->
            handleForbidInfo(
                activity,
                userForBidInfo
            )
        }

    }


    private fun observeUnitySize(owner: LifecycleOwner) {
        // Each size goes to onUnitySizeChanged, which drops it while Unity is not ready.
        sizeLiveData.observe(owner){
            onUnitySizeChanged(it)
        }
    }

    /**
     * Initialized at construction, so it already exists when attach registers its observer, even
     * though it is declared later.
     */
    private val sizeLiveData: LockedLiveData<SizeModel> = LockedLiveData<SizeModel>()

    /**
     * Exposed so other code can post sizes; this class only observes it.
     */
    fun getSizeLiveData() = sizeLiveData

}
