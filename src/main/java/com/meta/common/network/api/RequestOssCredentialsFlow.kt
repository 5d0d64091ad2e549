/*
 * Emits OSS credentials into the calling flow, using the signed fetch when the caller has a uid
 * and the plain fetch otherwise.
 */
package com.meta.common.network.api

import com.meta.common.entity.ResCredentialsEntity
import com.meta.common.network.api.oss.OssApiLoad
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<ResCredentialsEntity>.emitOssCredentials(hasUid: Boolean, fileType: String) {
   var resCredentialsEntity: ResCredentialsEntity? = null
    if (!hasUid) {
        resCredentialsEntity = OssApiLoad.getInstance().fetchCredentials(fileType)
    } else {
        resCredentialsEntity = OssApiLoad.getInstance().fetchCredentialsBySign(fileType)
    }
    // A null fetch result emits nothing.
    resCredentialsEntity?.let { emit(it) }
}
