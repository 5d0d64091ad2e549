/*
 * Gives the Unity bridge stateless helpers for native features: cache size, the notification
 * switch and permission checks, system settings screens, language selection and the version
 * string. Language values take three forms: an integer index (0 for system, 1 to 5 for fixed
 * languages), a saved name such as "zh_CN" or "sys", and a tag such as "zh-Hans". getLocaleName
 * and getLanguageIndex convert between the index and the saved name, while getLanguageTag and
 * normalizeLanguageTag produce the tag. Every getter reads app-wide singletons on each call, so
 * this object keeps no values of its own.
 */
package com.lannelix.unity.bridge.utils

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import com.blankj.utilcode.util.LanguageUtils
import com.meta.cloudladder.common.utils.CheckUtils
import com.meta.common.constants.BuildInitConfig
import com.meta.common.context.AppContext
import com.meta.common.manager.AppSetupConfigManager
import com.meta.common.manager.user.UserManager
import com.meta.common.utils.CacheUtil
import com.meta.components.trace.TraceManager
import com.meta.core.utils.language.LanguageUtil
import java.util.Locale

object NativeUnityProtocolUtil {
    fun reset() {
    }

    val cacheSize: Long
        get() = CacheUtil.getCacheSize()

    fun isCacheEmpty(): Boolean {
        return CacheUtil.clearCache()
    }

    fun openSystemSettings(context: Context) {
        val intent = Intent(Settings.ACTION_SETTINGS)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * Turns the stored boolean into 1 or 0, so the Unity side receives an integer rather than a
     * boolean.
     */
    val notifyEnabled: Int
        get() = if (UserManager.getInstance().isNotifyEnabled) 1 else 0

    fun setNotifyEnabled(isSwitch: Boolean) {
        UserManager.getInstance().setNotifyEnabled(isSwitch)
    }

    fun openNotificationSettings(context: Context) {
        val intent = Intent()
        // On O and later the package goes under the provider extra key, on Lollipop up to N_MR1
        // under "app_package" with "app_uid", and older versions fall back to the app details
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
            intent.putExtra("app_package", context.packageName)
            val applicationInfo = context.applicationInfo
            intent.putExtra("app_uid", applicationInfo?.uid)
        } else {
            intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
            intent.data = Uri.fromParts("package", context.packageName, null)
        }
        // The new-task flag lets this start from a non-Activity context such as the application
        // context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    fun openAppSettings(context: Context) {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.fromParts("package", context.packageName, null)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * N and later ask NotificationManagerCompat, KitKat up to M use the reflective AppOps check,
     * and older versions report true; any exception here yields false.
     */
    fun areNotificationsEnabled(context: Context): Boolean {
        var result: Boolean
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val notificationCompat = NotificationManagerCompat.from(context)
                result = notificationCompat.areNotificationsEnabled()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                result = isPostNotificationAllowed(context)
            } else {
                result = kotlin.run { true }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            result = false
        }
        return result
    }

    /**
     * Reads the AppOps mode for posting notifications through reflection, because checkOpNoThrow
     * and OP_POST_NOTIFICATION are not public API. Only MODE_ALLOWED counts as allowed.
     */
    private fun isPostNotificationAllowed(context: Context): Boolean {
        val result: Boolean
        try {
            val yes = true
            val no = false
            val mAppOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
            val mApplicationInfo = context.getApplicationInfo()
            val mPackageName = context.applicationContext.packageName
            val mUid = mApplicationInfo.uid

            val appOpsMngerClz = Class.forName(AppOpsManager::class.java.name)
            val check =
                appOpsMngerClz.getMethod(
                    "checkOpNoThrow",
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java
                )
            val fieldOpPostNotification =
                appOpsMngerClz.getDeclaredField("OP_POST_NOTIFICATION")
            // The field is static, so the object passed to get is ignored and the constant's value
            // is returned.
            val value = fieldOpPostNotification.get(Int::class.javaPrimitiveType) as Int

            result = if (check.invoke(
                    mAppOps,
                    value,
                    mUid,
                    mPackageName
                ) as Int == AppOpsManager.MODE_ALLOWED
            ) yes else no
        } catch (e: Exception) {
            e.printStackTrace()
            // A reflection failure is treated as allowed, so the caller's catch, which would
            // return false, is never reached from here.
            return true
        }
        return result
    }

    /**
     * Index 0 follows the system locale: Chinese with country TW or HK gives "zh-Hant", other
     * Chinese gives "zh-Hans", "en", "in", "ms" and "ar" pass through, and anything else becomes
     * "en". For example, fr-FR gives "en", and zh-HK gives "zh_TW", then "zh-Hant". Indexes 1 to 5
     * map to fixed tags, and unknown indexes give "en".
     */
    fun getLanguageTag(languageTag: Int): String {
        var targetLanguage = "en"
        when (languageTag) {
            0 -> {
                val locale = LanguageUtils.getSystemLanguage()
                val country = locale.country // 获取国家代码
                val language = locale.language // 获取语言代码
                targetLanguage = if (language == "zh" || language == "ZH") {
                    if (country == "TW" || country == "HK") {
                        "zh_TW" // 繁体中文
                    } else {
                        "zh_CN" // 简体中文
                    }
                } else {
                    language
                }
                when (targetLanguage) {
                    "zh_CN" -> targetLanguage = "zh-Hans"
                    "zh_TW" -> targetLanguage = "zh-Hant"
                    "en", "in", "ms", "ar" -> {}
                    else -> targetLanguage = "en"
                }
            }

            1 -> targetLanguage = "zh-Hans"
            2 -> targetLanguage = "en"
            3 -> targetLanguage = "ms"
            4 -> targetLanguage = "in"
            5 -> targetLanguage = "ar"
            else -> targetLanguage = "en"
        }
        return targetLanguage
    }

    /**
     * Maps a saved name from getLocaleName to a tag. "sys" repeats the system-locale rule of
     * getLanguageTag, and "en" and unknown names reach the fallback and give "en".
     */
    fun normalizeLanguageTag(languageTag: String): String {
        return when (languageTag) {
            "ar" -> "ar"
            "in" -> "in"
            "ms" -> "ms"
            "sys" -> {
                val locale = LanguageUtils.getSystemLanguage()
                val country = locale.country // 获取国家代码
                val language = locale.language // 获取语言代码
                val systemLanguage = if (language == "zh" || language == "ZH") {
                    if (country == "TW" || country == "HK") {
                        "zh_TW" // 繁体中文
                    } else {
                        "zh_CN" // 简体中文
                    }
                } else {
                    language
                }
                when (systemLanguage) {
                    "zh_CN" -> "zh-Hans"
                    "zh_TW" -> "zh-Hant"
                    "en", "in", "ms", "ar" -> systemLanguage
                    else -> "en"
                }
            }
            "zh_CN" -> "zh-Hans"
            "zh_TW" -> "zh-Hant"
            else -> "en" // fallback 处理
        }
    }

    /**
     * Unknown indexes keep the default "en", while getLanguageIndex maps unknown names to 0, so
     * the two conversions do not round-trip outside 0 to 5.
     */
    fun getLocaleName(languageTag: Int): String {
        var res = "en"
        when (languageTag) {
            0 -> res = "sys"
            1 -> res = "zh_CN"
            2 -> res = "en"
            3 -> res = "ms"
            4 -> res = "in"
            5 -> res = "ar"
            else -> {}
        }
        return res
    }

    /**
     * Observers are cleared before the restart, and both steps run only when saving and applying
     * the language reports success.
     */
    fun switchLanguage(language: String, activity: Activity) {
        if (LanguageUtil.getInstance()
                .saveLanguageAndApply(language, activity)
        ) {
            //重启应用使配置生效
            TraceManager.getInstance().clearObservers(activity)
            LanguageUtil.getInstance().restartApp(activity)
        }
    }

    /**
     * A non-empty name that LanguageUtil does not support is reported as "sys". An empty name is
     * returned unchanged and later maps to index 0.
     */
    private val savedLanguage: String
        get() {
            val language =
                LanguageUtil.getInstance().getSavedLanguage(AppContext.app)
            if (!CheckUtils.isEmpty(language) && !LanguageUtil.getInstance()
                    .isSupportedLanguage(language)
            ) {
                return "sys"
            } else {
                return language
            }
        }

    fun getLanguageIndex(context: Context): Int {
        var index = 0
        // For example, a saved "ms" gives 3, the inverse of getLocaleName(3).
        when (savedLanguage) {
            "sys" -> index = 0
            "zh_CN" -> index = 1
            "en" -> index = 2
            "ms" -> index = 3
            "in" -> index = 4
            "ar" -> index = 5
            else -> {
                index = 0
            }
        }
        return index
    }

    fun onDestroy() {
    }

    /**
     * Builds "1." followed by engine, minor, hotfix and build id joined with dots. Outside the
     * test environment the engine environment is appended in parentheses, so engine 2, minor 3,
     * hotfix 1, build 45 and environment E give "1.2.3.1.45(E)".
     */
    val versionName: String
        get() {
            var versionSuffix = ""
            if (!BuildInitConfig.isTestEnv()) {
                versionSuffix = "(" + AppSetupConfigManager.getInstance()
                    .unityEngineEnv + ")"
            }
            return String.format(
                Locale.CHINA,
                "1.%s",
                AppSetupConfigManager.getInstance().unityEngineVersion
                    .toString() + "." + AppSetupConfigManager.getInstance().minorVersion
                    .toString() + "." + AppSetupConfigManager.getInstance().unityHotfixVersion + "." + AppSetupConfigManager.getInstance().buildId + versionSuffix
            )
        }

    val appNewVersionName: String
        get() = AppSetupConfigManager.getInstance().versionName

    fun onCreateView() {}
}
