/*
 * Start hook for the token-refresh flow; its body is empty.
 */
package com.meta.common.network.api

import com.meta.common.entity.invite.TokenEntity
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<TokenEntity>.onRefreshTokenStart() {
}
