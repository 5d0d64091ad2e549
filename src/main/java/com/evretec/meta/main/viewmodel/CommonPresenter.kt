/*
 * Groups screen-level helpers that act through the activity held by a BaseNetTraceViewModel. They
 * send the app to the launcher or exit the process, check and open notification settings according
 * to the Android version, and show invitation card dialogs. The notification check uses
 * NotificationManagerCompat on API 24 and above and a reflective AppOps query on API 19 to 23, and
 * reports enabled whenever the state cannot be read. Confirming an invitation dialog removes the
 * is_invite_link_income flag that CommonEventObserver requires before parsing an invite command,
 * and saves the invite code through CommandCodeManager.
 */
package com.evretec.meta.main.viewmodel

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

import com.meta.common.constants.SettingFlags
import com.meta.common.entity.invite.FriendInviteEntity
import com.meta.common.entity.invite.InviteRoomInfoEntity
import com.meta.common.manager.CommandCodeManager
import com.meta.common.manager.user.UserManager
import com.meta.common.ui.viewmodel.BaseNetTraceViewModel
import com.meta.components.trace.TraceManager
import com.meta.core.base.BaseAppCompatDialog
import com.meta.core.log.MetaLog
import com.meta.core.utils.AppUtils
import com.meta.module.dialog.InvitationCardDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CommonPresenter(private val mViewModel: BaseNetTraceViewModel<*, *>) {
    // 通过反射读取AppOps中的通知权限状态
    private fun areNotificationsDisabled(context: Context): Boolean {
        // checkOpNoThrow and OP_POST_NOTIFICATION are reached by reflection. The result is true
        // when the op check returns 0, and also true if any reflective step throws.
        return try {
            val appOpsManager = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val appInfo = context.applicationInfo
            val pkg = context.applicationContext.packageName
            val uid = appInfo.uid

            val appOpsClass = Class.forName(AppOpsManager::class.java.name)
            val checkOpNoThrowMethod = appOpsClass.getMethod(
                "checkOpNoThrow", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java
            )
            val opPostNotification = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION")
            // OP_POST_NOTIFICATION is read as a static field, so Field.get ignores the object
            // passed to it.
            val value = opPostNotification[Int::class.javaPrimitiveType] as Int
            val invoke = checkOpNoThrowMethod.invoke(
                appOpsManager,
                value,
                uid,
                pkg
            )
            invoke as Int == 0
        } catch (e: Exception) {
            e.printStackTrace()
            true
        }
    }

    // 退出APP到后台 主要是退到桌面
    fun exitAppToDesktop() {
        // Runs on Dispatchers.Default in a new scope that is tied to no lifecycle. Logged-in users
        // are sent to the home screen and the process stays alive. For everyone else, trace
        // observers are cleared and the process exits.
        CoroutineScope(Dispatchers.Default).launch {
            val isAlreadyLoggedIn = UserManager.getInstance().isLoggedIn()
            if (isAlreadyLoggedIn) {
                val activity = mViewModel.getActivity()
                if (activity != null) {
                    // ACTION_MAIN with CATEGORY_HOME resolves to the launcher, so the app moves to
                    // the background instead of finishing.
                    val home = Intent(Intent.ACTION_MAIN)
                    home.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    home.addCategory(Intent.CATEGORY_HOME)
                    activity.startActivity(home)
                }
            } else {
                //退出进程
          val activity =      mViewModel.getActivity()
                if(activity!=null){
                    // Observers are cleared only when an activity exists; exitProcess runs in
                    // either case.
                    TraceManager.getInstance().clearObservers(activity)
                }
                AppUtils.exitProcess()
            }
            delay(500)
        }
    }

    fun areNotificationsEnabled(): Boolean {
        try {
            val activity = mViewModel.getActivity()
            if (activity != null) {
                // Falls through to true when the activity is null, when the API level is below 19,
                // or when anything throws, so callers treat an unknown state as enabled.
                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    //7.0手机以上
                    val notification = NotificationManagerCompat.from(activity)
                    notification.areNotificationsEnabled()
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                     // On API 19 to 23, the AppOps-based result is returned directly.
                     areNotificationsDisabled(activity)
                    //4.4到7.0之间
                } else {
                    true
                }

            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return true
    }

    fun openNotificationSettings() {
        val activity = this@CommonPresenter.mViewModel.getActivity()
        if (activity != null) {
            var intent: Intent? = Intent()
            // API 26 and above pass the package with EXTRA_APP_PACKAGE. API 21 to 25 use the same
            // action with app_package and app_uid extras. Below 21, the app details page is opened
            // through a package: URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //这种方案适用于 API 26, 即8.0（含8.0）以上可以用
                intent!!.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent!!.putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //这种方案适用于 API21——25，即 5.0——7.1 之间的版本可以使用
                intent!!.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                intent!!.putExtra("app_package", activity.packageName)
                intent!!.putExtra("app_uid", activity.getApplicationInfo()?.uid)
            } else {
                //5.0以下没有从app跳转到应用通知设置页面的Action，跳转到应用详情页面
                intent?.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                intent?.data = Uri.fromParts("package", activity.packageName, null)
            }
            // NEW_TASK is set on every branch before the settings screen is started.
            intent?.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.startActivity(intent)
        }
    }

    fun showInvitationCardDialogToRoom(room: InviteRoomInfoEntity?) {
        if (room != null) {
            MetaLog.debug("InviteDialog", "showRoomInviteDialog====>InvitationCardDialog")

            // The activity is passed as returned, possibly null, and the dialog shows the
            // inviter's nickname. On confirm, the incoming-link flag is removed before the room's
            // invite code is saved for the splash screen.
            InvitationCardDialog(
                mViewModel.getActivity(),
                room.inviter.nickname,
                1,
                object : InvitationCardDialog.Callback {
                    override fun onComfitCallback(dialog: BaseAppCompatDialog) {
                        SettingFlags.remove2("is_invite_link_income")
                        val inviteCode = room.inviteCode
                        CommandCodeManager.saveInviteSplashCode(inviteCode)
                    }

                }
            ).show()

        }

    }

    fun showInviteFriend(friend: FriendInviteEntity?) {
        if (friend != null) {
            // Follows the same flow as the room dialog, but shows the friend card's nickname and
            // passes 2 as the type argument. A null friend shows nothing.
            InvitationCardDialog(
                mViewModel.getActivity(),
                friend.userCard.nickname,
                2,
                object : InvitationCardDialog.Callback {
                    override fun onComfitCallback(dialog: BaseAppCompatDialog) {
                        SettingFlags.remove2("is_invite_link_income")
                        val inviteCode = friend.inviteCode
                        CommandCodeManager.saveInviteSplashCode(inviteCode)
                    }

                }
            ).show()
        }
    }
}
