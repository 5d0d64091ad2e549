/*
 * Reports the app's push language code to RongIMClient and remembers whether that worked.
 * setPushLanguageCode returns at once after a successful report; otherwise it starts a coroutine
 * that waits two seconds, maps the language resource to a code and sends it. The SDK callback sets
 * the flag true on success and false on error, so a later call retries after a failure. One shared
 * instance comes from getInstance.
 */
package com.meta.common.manager.im.provider

import com.meta.common.R
import com.meta.common.utils.getStringById
import com.meta.core.log.MetaLog
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WLRongLanguageCodeProvider private constructor() {

    /**
     * Written only from the SDK callback; until a success arrives, every call starts its own
     * report.
     */
    private var isSet = false

    private fun resolveLanguageCode(): String {
        // Both Chinese script variants give "zh_CN", and any unlisted value falls back to "en_US".
        return when (getStringById(R.string.meta_lan)) {
            "ar" -> "ar_SA"
            "ms" -> "mk_MK"
            "zh-Hans", "zh-Hant" -> "zh_CN"
            "in" -> "in"
            else -> "en_US"
        }
    }

    fun setPushLanguageCode() {
        MetaLog.instance.ignore("IMLog LanguageCode  融云  , 上报 LanguageCode  isSet=$isSet")

        if (isSet) {
            return
        }

        GlobalScope.launch(Dispatchers.Default) {
            delay(2000)

            val lanCode = resolveLanguageCode()

            MetaLog.instance.ignore("IMLog LanguageCode  融云  , 上报 LanguageCode  = $lanCode")

            RongIMClient.getInstance()
                .setPushLanguageCode(lanCode, object : RongIMClient.OperationCallback() {
                    override fun onError(errorCode: RongIMClient.ErrorCode?) {
                        MetaLog.instance.ignore("IMLog LanguageCode 上报 LanguageCode  = $lanCode 失败 ,  errorCode = $errorCode")
                        isSet = false
                    }

                    override fun onSuccess() {
                        MetaLog.instance.ignore("IMLog LanguageCode 上报 LanguageCode  = $lanCode 成功 , ")
                        isSet = true
                    }

                })
        }
    }

    companion object {
        @Volatile
        private var instance: WLRongLanguageCodeProvider? = null

        fun getInstance(): WLRongLanguageCodeProvider =
            instance ?: synchronized(this) {
                instance ?: WLRongLanguageCodeProvider().also { instance = it }
            }
    }
}
