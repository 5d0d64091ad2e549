/*
 * Wraps CommentApiService for callers, turning plain arguments into query values or JSON request
 * bodies and returning the parsed response. A single lazily created instance holds one Retrofit
 * service proxy. Each method is a suspend call that forwards straight to that proxy without
 * catching anything, so request failures reach the caller as exceptions.
 */
package com.meta.common.comment.network.service.api

import com.meta.common.comment.network.service.CommentApiService
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.OfficialUsers
import com.meta.common.entity.UserEntity
import com.meta.common.entity.UserListBean
import com.meta.common.entity.comment.SubmitComment
import com.meta.common.network.api.RetrofitApiManager
import com.meta.core.base.BaseApiService
import com.meta.core.network.request.RequestJsonBody

class CommentApiLoad : BaseApiService() {

    private var apiService: CommentApiService =
        RetrofitApiManager.getInstance().createService(CommentApiService::class.java)

    suspend fun listFocus(
        keyword: String,
        pageNum: Int,
        pageSize: Int
    ): BaseListEntity<UserEntity>? {
        val resultFlow =
            apiService.getListFocus(keyword, pageNum.toString(), pageSize.toString())
        return resultFlow
    }

    suspend fun listOfficialUsers(): OfficialUsers? {
        return apiService.getListOfficialUsers()
    }

    /**
     * Always asks for page 1 with 20 results per page.
     */
    suspend fun searchUser(keyword:String=""): UserListBean? {
        return apiService.searchUser(1,20,keyword)
    }

    //帖子评论
    suspend fun submitComment(objectId: String,
                              content: String,
                              atUids: String): SubmitComment? {
        // All three arguments are non-null, so every key is always added; the let blocks only
        // scope the value.
        val jsonObject = RequestJsonBody()
        objectId.let {
            jsonObject.addParam("objectId", it)
        }
        content.let {
            jsonObject.addParam("content", it)
        }
        atUids.let {
            jsonObject.addParam("atUids", it)
        }

        return apiService.postSubmitComment(jsonObject.toRequestBody())
    }

    //帖子评论回复
    suspend fun submitCommentReply(commentId: Long?,
                                   replyId: Long?,
                                   content: String?,
                                   atUids: String?): SubmitComment? {
        val jsonObject = RequestJsonBody()
        // A null argument is left out of the JSON body rather than sent as null.
        commentId?.let {
            jsonObject.addParam("commentId", it)
        }
        replyId?.let {
            // A replyId of 0 or below is dropped, so replyId 0 builds the same body as a null
            // replyId: only commentId, content and atUids.
            if (it > 0) {
                jsonObject.addParam("replyId", it)
            }
        }
        content?.let {
            jsonObject.addParam("content", it)
        }
        atUids?.let {
            jsonObject.addParam("atUids", it)
        }

        return apiService.postSubmitCommentReply(jsonObject.toRequestBody())
    }

    companion object {

        @Volatile
        private var INSTANCE: CommentApiLoad? = null

        fun getInstance(): CommentApiLoad {
            // Double-checked locking: the volatile read skips the lock once the instance is set,
            // and the second check inside synchronized stops two threads from each creating one.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: CommentApiLoad().also { INSTANCE = it }
            }
        }
    }
}
