/*
 * Wraps the Google Play in-app review API in a lazily created singleton. The ReviewManager is
 * built from the application context when the instance is constructed. requestReview first asks
 * for review info. Only if that task succeeds does it launch the review flow over Unity's current
 * activity, reporting ReviewResultCode.SUCCESS when the flow completes.
 */
package com.meta.common.manager.review

import com.google.android.play.core.review.ReviewException
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.meta.core.callback.OnCallbackResult
import com.meta.core.utils.Utils
import com.unity3d.player.UnityPlayer

class PlayReviewManager private constructor() {
    private var mReViewManager: ReviewManager? = null

    init {
        initReviewManager()
    }

    private fun initReviewManager() {
        mReViewManager = ReviewManagerFactory.create(Utils.getContext())
    }

    /**
     * 请求评论
     */
    fun requestReview(callback: OnCallbackResult<Int>? = null) {
        mReViewManager?.let {
            val request = it.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val reviewInfo: ReviewInfo = task.result
                    // The review flow is shown over UnityPlayer.currentActivity, so a Unity
                    // activity must be current when the info request finishes.
                    val flow = mReViewManager!!.launchReviewFlow(UnityPlayer.currentActivity, reviewInfo)
                    flow.addOnCompleteListener { //用户完成评论流程后，无论用户是否实际提交了评论，或API是否显示，都不能安全地假设评论流程已成功完成，并且用户不应该把此信息作为具体的实现选择判断依据。
                        callback?.onResult(ReviewResultCode.SUCCESS)
                    }
                } else {
                    // There was some problem, log or handle the error code.
                    task.exception?.let { exception ->
                        if (exception is ReviewException) {
                            // Only ReviewException failures reach the callback, carrying the Play
                            // error code rather than a ReviewResultCode value; any other failure
                            // leaves the callback uncalled.
                            callback?.onResult(exception.errorCode)
                        }
                    }
                }
            }
        }
    }


    companion object {
        @Volatile
        private var instance: PlayReviewManager? = null

        fun getInstance(): PlayReviewManager {
            return instance ?: synchronized(this) {
                instance ?: PlayReviewManager().also { instance = it }
            }
        }
    }
}
