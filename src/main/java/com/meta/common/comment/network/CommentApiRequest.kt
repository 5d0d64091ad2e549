/*
 * Runs comment-screen requests and hands each outcome to an optional OnResultAndErrorCallback. The
 * conversation list comes from the Rong IM client's own success and error callbacks. Each server
 * call runs in a GlobalScope coroutine that wraps a CommentApiLoad call in a flow. The flow emits
 * only a non-null response, then starts a main-thread coroutine to deliver it through onResult.
 * Exceptions are caught and sent to onError on the main thread. The only shared state is the
 * lazily created singleton.
 */
package com.meta.common.comment.network

import android.util.Log
import com.meta.common.comment.network.service.api.CommentApiLoad
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.OfficialUsers
import com.meta.common.entity.UserEntity
import com.meta.common.entity.UserListBean
import com.meta.common.entity.comment.SubmitComment
import com.meta.core.callback.OnResultAndErrorCallback
import com.meta.core.log.MetaLog
import com.meta.core.network.ServiceException
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

class CommentApiRequest {

    companion object {

        @Volatile
        private var instance: CommentApiRequest? = null

        /**
         * Double-checked locking: the outer check skips the lock once the object exists, and the
         * inner check stops two threads that both saw null from each building an instance.
         */
        fun getInstance(): CommentApiRequest {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = CommentApiRequest()
                    }
                }
            }
            // instance is only ever assigned a non-null value, so the !! cannot throw once the
            // block above has run.
            return instance!!
        }
    }

    /**
     * 获取会话列表
     */
    fun requestGetConversationData(callback: OnResultAndErrorCallback<List<Conversation>>? = null) {
        // Requests a single page with 0 and 20 as the paging arguments, limited to private and
        // group conversations; there is no call for later pages.
        RongIMClient.getInstance().getConversationListByPage(object : RongIMClient.ResultCallback<List<Conversation>>() {
            override fun onSuccess(result: List<Conversation>?) {
                if (callback != null) {
                    // A null result from the client is passed through unchanged, so callers must
                    // handle null.
                    callback.onResult(result)
                }
            }

            override fun onError(e: RongIMClient.ErrorCode?) {
                if (callback != null) {
                    // A failure reaches the caller as an empty list through onResult, not onError,
                    // so it looks the same as having no conversations.
                    callback.onResult(ArrayList())
                }
            }
        },0, 20,
            Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP)
    }

    /**
     * 加载关注列表
     */
    fun requestGetListFocusData(size: Int,callback: OnResultAndErrorCallback<BaseListEntity<UserEntity>>? = null) {
        // launch without a dispatcher runs on Dispatchers.Default, keeping the load off the main
        // thread, and GlobalScope ties the work to no lifecycle.
        GlobalScope.launch {
            flow {
                // Always asks for page 1 with an empty first argument, so size only sets how many
                // users come back.
                val baseListEntity: BaseListEntity<UserEntity>? = CommentApiLoad.getInstance().listFocus("",1, size)
                // A null response emits nothing, so the flow completes and neither onResult nor
                // onError is called.
                if (baseListEntity != null) {
                    emit(baseListEntity)
                }
            }.onStart {

            }.onCompletion { error ->

            }.catch { error ->
                GlobalScope.launch(Dispatchers.Main) {
                    // catch runs in the background coroutine, which is why the error is reposted
                    // to Dispatchers.Main before the callback is called.
                    if (error is ServiceException) {
                        // A ServiceException with a null msg is reported with an empty message.
                        callback?.onError(error.code, error.msg ?: "")
                    } else{
                        // A non-ServiceException is reported with code 400, with an empty message
                        // when the throwable has none.
                        callback?.onError(400, error.message ?: "")
                    }
                    // The log line runs after the callback, on the main thread.
                    MetaLog.instance.ignore("报错 ${error.message}")
                }
            }.collect {
                GlobalScope.launch(Dispatchers.Main) {
                    // Logs the thread name to confirm that delivery happens on the main thread.
                    Log.d("Flow", "Collect on ${Thread.currentThread().name}")
                    callback?.onResult(it)
                }
            }
        }
    }

    /**
     * 获取官方用户列表
     */
    fun requestGetListOfficialUsersData(callback: OnResultAndErrorCallback<OfficialUsers>? = null) {
        GlobalScope.launch {
            flow {
                // Takes no arguments, and failures go through the shared notifyError path.
                val officialUsers: OfficialUsers? = CommentApiLoad.getInstance().listOfficialUsers()
                if (officialUsers != null) {
                    emit(officialUsers)
                }
            }.catch { error ->
                notifyError(error, callback)
            }.collect {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onResult(it)
                }
            }
        }
    }

    /**
     * 搜索用户
     */
    fun requestGetSearchUserData(keyword:String,callback: OnResultAndErrorCallback<UserListBean>? = null) {
        GlobalScope.launch {
            flow {
                // The keyword is passed to the load call as given, with no trimming or empty check
                // here.
                val userListBean: UserListBean? = CommentApiLoad.getInstance().searchUser(keyword)
                if (userListBean != null) {
                    emit(userListBean)
                }
            }.catch { error ->
                notifyError(error, callback)
            }.collect {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onResult(it)
                }
            }
        }
    }

    /**
     * 提交一级回复
     */
    fun requestPostSubmitCommentData(objectId: String, content: String, atUids: String,callback: OnResultAndErrorCallback<SubmitComment>?=null) {
        GlobalScope.launch {
            flow {
                // atUids is passed through as a single string, unchanged.
                val submitComment: SubmitComment? = CommentApiLoad.getInstance().submitComment(objectId, content, atUids)
                if (submitComment != null) {
                    emit(submitComment)
                }
            }.catch { error ->
                notifyError(error, callback)
            }.collect {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onResult(it)
                }
            }
        }
    }

    /**
     * 提交二级回复
     */
    fun requestPostSubmitCommentReplyData(commentId: Long?, replyId: Long?, content: String?, atUids: String?,callback: OnResultAndErrorCallback<SubmitComment>?=null) {
        GlobalScope.launch {
            flow {
                // The nullable ids and text are passed through as they are, so null handling is up
                // to the load call.
                val submitComment: SubmitComment? = CommentApiLoad.getInstance().submitCommentReply(commentId, replyId, content, atUids)
                if (submitComment != null) {
                    emit(submitComment)
                }
            }.catch { error ->
                notifyError(error, callback)
            }.collect {
                GlobalScope.launch(Dispatchers.Main) {
                    callback?.onResult(it)
                }
            }
        }
    }

    /**
     * 在主线程把请求错误回调给调用方
     */
    private fun notifyError(error: Throwable, callback: OnResultAndErrorCallback<*>?) {
        // Both the ServiceException code and the fallback 400 reach onError; a missing message is
        // reported as "".
        GlobalScope.launch(Dispatchers.Main) {
            // Example: a ServiceException with code 500 and a null msg becomes onError(500, ""),
            // while a thrown IllegalStateException("timeout") becomes onError(400, "timeout").
            if (error is ServiceException) {
                callback?.onError(error.code, error.msg ?: "")
            } else{
                callback?.onError(400, error.message ?: "")
            }
            // Every caught error is logged after the callback, including when callback is null.
            MetaLog.instance.ignore("报错 ${error.message}")
        }
    }

}
