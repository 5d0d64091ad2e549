/*
 * Source-retained annotation holding the integer result codes passed to review callbacks.
 */
package com.meta.common.manager.review

@Retention(AnnotationRetention.SOURCE)
annotation class ReviewResultCode {
    companion object {
        const val SUCCESS = 200 //成功
        const val CANCEL = 0  //取消
        const val FAILURE = -1 //失败
        const val ERROR = -2 //错误
    }
}
