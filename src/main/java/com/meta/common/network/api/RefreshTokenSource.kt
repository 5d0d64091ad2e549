/*
 * Fetches a refreshed token from GlobalApiLoad and emits it; a null result emits nothing.
 */
package com.meta.common.network.api

import com.meta.common.entity.invite.TokenEntity
import com.meta.common.network.api.global.GlobalApiLoad
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<TokenEntity>.fetchRefreshedToken(
    token: String
) {
    val global = GlobalApiLoad.getInstance().refreshToken(token)
    if (global != null) {
        emit(global)
    }
}
