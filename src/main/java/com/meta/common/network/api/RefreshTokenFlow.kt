/*
 * Runs the token refresh as a flow: the fetch runs on IO, start and completion hooks wrap it, and
 * RefreshTokenCollector delivers any token to the callback.
 */
package com.meta.common.network.api

import com.meta.common.entity.invite.TokenEntity
import com.meta.core.callback.OnResultAndErrorCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal suspend fun collectRefreshToken(
    token: String,
    callback: OnResultAndErrorCallback<TokenEntity>?
) {
    // flowOn moves only this fetch to IO. Because catch comes after onCompletion, the completion
    // hook sees a failure before the error handler runs.
    flow{
        fetchRefreshedToken(token)
    }
        .flowOn(Dispatchers.IO)
        .onStart {
            onRefreshTokenStart()
        }
        .onCompletion { cause ->
            onRefreshTokenCompletion(cause)
        }
        .catch { cause ->
            onRefreshTokenError(cause, callback)
        }
        .collect(RefreshTokenCollector(callback))
}
