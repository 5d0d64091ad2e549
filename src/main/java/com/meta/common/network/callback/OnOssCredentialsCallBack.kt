/*
 * Listener for a credentials request: success delivers the entity, failure a message.
 */
package com.meta.common.network.callback

import com.meta.common.entity.ResCredentialsEntity

interface OnOssCredentialsCallBack {
    fun onGetSuccess(data: ResCredentialsEntity)
    fun onGetFail(msg: String)
}
