/*
 * Declares the Retrofit suspend endpoints behind the comment feature: paging through followed
 * users, fetching official accounts, posting a comment or a reply as a prebuilt JSON body, and
 * searching users by keyword. Retrofit generates the implementation, and each call suspends until
 * the response is parsed into the declared entity. An HTTP error surfaces as a thrown exception,
 * not as a null.
 */
package com.meta.common.comment.network.service

import com.meta.common.comment.network.api.CommentApiUrls
import com.meta.common.entity.BaseListEntity
import com.meta.common.entity.OfficialUsers
import com.meta.common.entity.UserEntity
import com.meta.common.entity.UserListBean
import com.meta.common.entity.comment.SubmitComment
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

interface CommentApiService {
    //关注的用户列表
    @GET(CommentApiUrls.listFocus)
    suspend fun getListFocus(@Query("keyword") uid: String,
                             @Query("current") current: String,
                             @Query("size") size: String): BaseListEntity<UserEntity>

    //获取官方账号
    @GET(CommentApiUrls.listOfficialUsers)
    suspend fun getListOfficialUsers(): OfficialUsers

    //帖子评论
    @Headers("Content-Type:application/json")
    @POST(CommentApiUrls.submitSceneWorkComment)
    suspend fun postSubmitComment(@Body body: RequestBody): SubmitComment

    //帖子评论回复
    @Headers("Content-Type:application/json")
    @POST(CommentApiUrls.submitSceneWorkCommentReply)
    suspend fun postSubmitCommentReply(@Body body: RequestBody): SubmitComment

    /**
     * Page and size go out as integers here, whereas getListFocus takes them as strings.
     */
    @GET(CommentApiUrls.wideSearchUser)
    suspend fun searchUser(@Query("current") current: Int,
                           @Query("size") size: Int,
                           @Query("keyword") keyword: String): UserListBean
}
