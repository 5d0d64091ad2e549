package com.meta.common.network.api

import com.meta.common.entity.UserEntity
import kotlinx.coroutines.flow.FlowCollector

// Nothing to do when the flow starts.
suspend fun FlowCollector<UserEntity>.onCreateOrLoginByPhoneStart() {

}
