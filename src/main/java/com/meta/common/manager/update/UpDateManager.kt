/*
 * Decides whether to show an app-update prompt and, if one is due, shows a dialog that sends the
 * user to Google Play. checkAndShowUpdateDialog compares the installed Unity engine version and
 * minor version with the online values held in the companion's mutable fields. It uses
 * SharedPreferences records of the last prompt to limit repeats within one day. When a prompt is
 * due, doPopShowUpdateDialog switches to the main thread, builds the dialog through
 * showUpdateDialogToStore and createUpdateDialog, and then records the time and the online
 * versions. Nothing in this class assigns the online fields, so they must be set before the check
 * runs.
 */
package com.meta.common.manager.update

import android.content.DialogInterface
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.meta.common.manager.AppSetupConfigManager
import com.meta.common.ui.dialog.update.UpDateDialog
import com.meta.common.utils.AppStoreUtils
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.hasContent
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.base.NavigationBarCenter
import com.meta.core.log.MetaLog
import com.lannelix.unity.framework.BaseUnityActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UpDateManager {
    companion object {

        /**
         * SharedPreferences keys for the last prompt: its timestamp, and the online engine version
         * and online bugfix version that were current when it was shown.
         */
        private const val NOW_MILLS = "NowMills"
        private const val UNITY_VERSION = "unityVersion"
        private const val LINAPP_BUGFIX_VERSION = "linAppBugfixVersion"

        /**
         * Online bugfix (minor) version; it takes part in the decision only when forceFlag is true
         * and the engine versions being compared are equal.
         */
        var bugfixVersion: Long = 0L
        /**
         * Gates both bugfix comparisons; while it is false, only an engine-version increase can
         * trigger the prompt.
         */
        var forceFlag: Boolean = false

        /**
         * 自动判断，是否需要弹窗
         * 今天没弹过：当前底包版本小于线上底包版本，或者修复版本小于线上修复版本时弹窗
         * 今天弹过：本地保存的底包版本小于线上底包版本，或者保存的修复版本小于线上修复版本时弹窗
         */
        fun checkAndShowUpdateDialog() {
            //app本地的底包版本

            val nowUnityVersion = AppSetupConfigManager.getInstance().getUnityEngineVersion()
            // The "not shown today" flag is true when no prompt was ever recorded (stored time 0)
            // or the recorded time falls on another day; it selects which pair of comparisons is
            // used further down.
            MetaLog.debugMessage( " 更新弹窗 首页    当前本地unity版本 nowUnityVersion = $nowUnityVersion   请求回来的unity版本 : unityVersion=$unityVersion" )

            //获取sp . spNowMills:上一次弹窗的时间 , spUnityVersion:上一次弹窗的底包版本  spLineAppBugfixVersion:上一次弹窗的app修复版本
            val spNowMills = SPUtils.getInstance().getLong(NOW_MILLS, 0L)
            MetaLog.debugMessage( " 更新弹窗 首页    sp里的数据 保存被弹过的时间 = spNowMills = $spNowMills" )

            val spUnityVersion = SPUtils.getInstance().getLong(UNITY_VERSION, 0L)
            MetaLog.debugMessage(" 更新弹窗 首页    sp里的数据 保存被弹过的unity版本 = spUnityVersion = $spUnityVersion")

            val spLineAppBugfixVersion = SPUtils.getInstance().getLong(LINAPP_BUGFIX_VERSION , 0)
            MetaLog.debugMessage(" 更新弹窗 首页    sp里的数据 保存被弹过的app修复版本 = spLineAppBugfixVersion = $spLineAppBugfixVersion")

            //判断今天有没有弹过
            val bNowMills = spNowMills == 0L || !TimeUtils.isToday(spNowMills)
            MetaLog.debugMessage(" 更新弹窗 首页    判断今天有没有弹过 bNowMills=$bNowMills   spNowMills == 0L = ${spNowMills == 0L}  !TimeUtils.isToday(spNowMills)=${!TimeUtils.isToday(spNowMills)} ")

            //判断当前本地底包版本是否小于线上底包版本
            val bUnityVersion = nowUnityVersion < unityVersion
            MetaLog.debugMessage(" 更新弹窗 首页    当前版本 小于 线上版本 bUnityVersion =$bUnityVersion  nowUnityVersion = $nowUnityVersion <=  unityVersion=$unityVersion  ")

            //判断本地保存的底包版本是否小于线上底包版本
            val bSpUnityVersion = spUnityVersion < unityVersion
            MetaLog.debugMessage(" 更新弹窗 首页    本地保存的版本 小于 线上版本 bSpUnityVersion =$bSpUnityVersion  spUnityVersion = $spUnityVersion <=  unityVersion=$unityVersion  ")

            // The bugfix checks count only when forceFlag is set and the engine version already
            // equals the online one, so a newer bugfix on a different engine version triggers
            // nothing by itself.
            MetaLog.debugMessage( " 更新弹窗 首页    nowUnityVersion=${nowUnityVersion} spUnityVersion=${spUnityVersion}  unityVersion = ${unityVersion}  unityFormatVerNum=$unityFormatVerNum  unityFormatVerNumDef= $unityFormatVerNumDef  updateSize=$updateSize  updateContent=$updateContent " )

            //判断当前本地修复版本是否小于线上修复版本 , 线上的底包和本地的底包版本是相同的情况下
            val bLineBugfixVersion = forceFlag && nowUnityVersion == unityVersion &&
                    AppSetupConfigManager.getInstance().getMinorVersion() < bugfixVersion
            //判断当前本地保存的修复版本是否小于线上修复版本 , 线上的底包和本地的底包版本是相同的情况下
            val bSpLineBugfixVersion = forceFlag && spUnityVersion == unityVersion &&
                    spLineAppBugfixVersion < bugfixVersion

            // The first check of a day compares the installed versions, so a user who is still
            // behind is prompted again on each new day. Later the same day the stored versions are
            // compared, so a repeat happens only if the online versions rose since the last
            // prompt. Example: installed 3, online 5, last prompt yesterday gives bUnityVersion
            // true and a prompt, which stores 5. A second check today finds 5 < 5 false and stays
            // quiet, but if online becomes 6 that day, 5 < 6 prompts again.
            if (bNowMills) {

                if (bUnityVersion || bLineBugfixVersion) {
                    if (bUnityVersion) {
                        MetaLog.debugMessage(" 更新弹窗 首页  今天没弹过需要弹窗 , 当前底包版本:$nowUnityVersion 小于 线上底包版本:$unityVersion  ,走弹窗")
                    } else {
                        MetaLog.debugMessage(" 更新弹窗 首页  今天没弹过需要弹窗 , 当前修复版本:${AppSetupConfigManager.getInstance().getMinorVersion()} 小于 线上修复版本:$bugfixVersion  ,走弹窗")
                    }
                    doPopShowUpdateDialog()
                }else {
                    MetaLog.debugMessage( " 更新弹窗 首页   今天没弹过需要弹窗 , 线上版本和本地一致 ,不需要需要弹窗  ")
                }

            } else {
                if (bSpUnityVersion || bSpLineBugfixVersion) {
                    if (bSpUnityVersion) {
                        MetaLog.debugMessage( " 更新弹窗 首页  今天没弹过需要弹窗 , 本地保存的底包版本:$spUnityVersion 小于 线上底包版本:$unityVersion  ,走弹窗")
                    } else {
                        MetaLog.debugMessage( " 更新弹窗 首页  今天没弹过需要弹窗 , 本地保存的修复版本:$spLineAppBugfixVersion 小于 线上修复版本:$bugfixVersion  ,走弹窗")
                    }
                    doPopShowUpdateDialog()
                }else {
                    MetaLog.debugMessage( " 更新弹窗 首页   今天弹过 , 本地保存弹过的版本和线上一致 ,不需要需要弹窗")
                }
            }
        }

        /**
         * 显示版本更新弹窗
         *
         * @param showTyp 弹窗的显示状态
         */
        fun showUpdateDialogWithCallback(showTyp: Int, callback: UpDateDialog.Callback): UpDateDialog? {
            //如果是线上的格式版本号
            val version = if (hasContent(unityFormatVerNum)) unityFormatVerNum else unityFormatVerNumDef
            // Uses the formatted online version string when it has content, otherwise the default
            // formatted string.
            return createUpdateDialog(showTyp, version, updateContent, updateSize, callback)
        }

        /**
         * Returns null when the current fragment has no activity, the activity is not a
         * BaseUnityActivity, or building or showing the dialog throws; doPopShowUpdateDialog
         * ignores this result.
         */
        fun createUpdateDialog(showTyp: Int, version: String, upDateContent: String, addSize: Long, callback: UpDateDialog.Callback): UpDateDialog? {
            try {
                //只在 BaseUnityActivity 上显示弹窗
                val activity = FragmentHelper.getCurrentFragment()?.activity
                if (activity != null && activity is BaseUnityActivity<*, *, *>) {
                    val upDateDialog = UpDateDialog(activity)
                    upDateDialog.updateMode = showTyp
                    upDateDialog.version = version
                    upDateDialog.content = upDateContent
                    // The update size is handed to the dialog's countdown property unchanged.
                    upDateDialog.countdown = addSize
                    upDateDialog.callback = callback
                    // Both dismiss listeners only refresh NavigationBarCenter, so whichever one is
                    // in effect when the dialog closes, the navigation bar is refreshed after
                    // dismissal.
                    upDateDialog.setOnDismissListener { onUpdateDialogDismissNavigate(it) }
                    upDateDialog.show()
                    upDateDialog.setOnDismissListener { dialogInterface: DialogInterface -> onUpdateDialogDismissRefresh(dialogInterface) }
                    return upDateDialog
                }
            }
            catch (exception: Exception) {
                // Any exception is printed and not rethrown; execution falls through to return
                // null.
                exception.printStackTrace()
            }
            return null
        }

        /**
         * 显示跳转 AppStore 的更新弹窗
         */
        fun showUpdateDialogToStore(showTyp: Int): UpDateDialog? {
            // Same version fallback as showUpdateDialogWithCallback, with a fixed callback whose
            // confirm opens the Play Store and whose cancel keeps the interface's default
            // behaviour.
            return createUpdateDialog(showTyp, if (hasContent(unityFormatVerNum))
                unityFormatVerNum else unityFormatVerNumDef, updateContent, updateSize, object : UpDateDialog.Callback {
                override fun onCancel(type: String, dialog: BaseAppCompatDialog) {
                    super.onCancel(type, dialog)
                }


                //跳转应用商店
                override fun onConfirm(type: String, dialog: BaseAppCompatDialog) {
                    AppStoreUtils.openGooglePlayStore()
                }
            })
        }

        /**
         * 弹窗dialog 消失后刷新导航栏
         */
        private fun onUpdateDialogDismissNavigate(dialogInterface: DialogInterface) {
            NavigationBarCenter.instance.refresh()
        }

        private fun onUpdateDialogDismissRefresh(dialogInterface: DialogInterface?) {
            NavigationBarCenter.instance.refresh()
        }

        //执行弹窗操作
        private fun doPopShowUpdateDialog() {
            // Runs on the main dispatcher because dialogs must be created and shown on the UI
            // thread; a new scope is created on each call and not kept.
            CoroutineScope(Dispatchers.Main).launch {
                val nowMills = TimeUtils.getNowMills()
                MetaLog.debugMessage( "显示更新弹窗 首页    当前时间 nowMills = $nowMills" )
                val fragment = FragmentHelper.getCurrentFragment()
                fragment?.run {
                    activity?.run {
                        // 只在 BaseUnityActivity 上弹窗，弹出后保存本次弹窗的时间和版本
                        if (this is BaseUnityActivity<*, *, *>) {
                            showUpdateDialogToStore(2)
                            // These values are stored only when the current activity is a
                            // BaseUnityActivity, and they are stored after the show attempt
                            // whether or not a dialog was returned; the same-day comparisons read
                            // them on the next check.
                            SPUtils.getInstance().put(NOW_MILLS, nowMills)
                            SPUtils.getInstance().put(UNITY_VERSION, unityVersion)
                            SPUtils.getInstance().put(LINAPP_BUGFIX_VERSION , bugfixVersion)
                            MetaLog.debugMessage(" 更新弹窗 首页   弹出弹窗后 保存值  nowMills=$nowMills  unityVersion=$unityVersion  appBugfixVersion=$bugfixVersion")
                        }
                    }
                }
            }
        }

        /**
         * Online display strings and values used to fill the dialog; they keep their empty or zero
         * defaults until set from outside this class.
         */
        var unityFormatVerNum: String = ""
        var unityFormatVerNumDef: String = ""
        var updateContent: String = ""
        var updateSize: Long = 0L
        /**
         * Online engine version, compared both with the installed version and with the version
         * stored at the last prompt.
         */
        var unityVersion : Long = 0L
    }
}
