/*
 * Holds the relative endpoint paths for comment, user-relation and user-search requests as
 * compile-time constants, so Retrofit method annotations can use them directly.
 */
package com.meta.common.comment.network.api

/**
 * Source retention means the annotation only groups these constants and is never read at runtime.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class CommentApiUrls {

    companion object {
        const val getCommentDetail = "v1/comment/getCommentDetail"//获取评论详情
        const val getCommentDetailAndReplys = "v1/comment/getCommentDetailAndReplys"//获取评论详情，包含回复
        const val getCommentReplys = "v1/comment/getCommentReplys"//获取评论的回复列表
        const val listFocus = "v1/user-relation/listFocus"//关注的用户列表
        const val listOfficialUsers = "v1/common/listOfficialUsers"//获取官方账号
        const val submitSceneWorkCommentReply = "v1/comment/submitSceneWorkCommentReply"//提交作品评论回复
        const val submitSceneWorkComment = "v1/comment/submitSceneWorkComment"//提交作品评论
        const val likeComment = "v1/user-like/likeComment"//点赞/取消点赞作品评论
        const val searchUser = "v1/common/searchUser"//帖子评论艾特用户
        /**
         * CommentApiService's user search uses this path, not the searchUser path above.
         */
        const val wideSearchUser = "v1/common/wideSearchUser"//帖子评论艾特用户
        const val deleteComment = "v1/comment/deleteComment"//删除评论
        const val checkIsPublisher= "v1/comment/checkIsPublisher"//是否是发布者
    }
}
