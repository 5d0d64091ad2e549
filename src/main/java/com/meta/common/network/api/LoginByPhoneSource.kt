/*
 * Requests an SMS phone login through GlobalApiLoad and emits the returned user; a null result
 * emits nothing, so the flow ends without a value.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<UserEntity>.fetchLoginByPhone(
    phoneNum:String,
    areaCode:String,
    smsCode:String,
) {
    val global = GlobalApiLoad.getInstance().loginByPhoneSms(phoneNum, areaCode, smsCode)
    if (global != null) {
        emit(global)
    }
}
