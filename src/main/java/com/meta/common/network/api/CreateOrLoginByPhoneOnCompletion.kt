package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

// Nothing to do when the flow completes.
suspend fun FlowCollector<UserEntity>.onCreateOrLoginByPhoneCompletion(cause: Throwable?) {

}
