/*
 * Emits the user from loginOrCreateByPhone into the collecting flow; a null result emits nothing,
 * so the flow completes empty.
 */
package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<UserEntity>.emitCreateOrLoginByPhone(
	areaCode: String,
	phone: String,
	smsCode: String
) {
	GlobalApiLoad.getInstance().loginOrCreateByPhone(areaCode, phone, smsCode)?.also { emit(it) }
}
