/*
 * Relative endpoint paths for scenes, room invites, friend relations, user info, banners, comment
 * messages and share settings, kept as compile-time string constants in the companion of an
 * annotation class. With no scheme or host, they only form full addresses once joined to a base
 * URL.
 */
package com.meta.module.network.api

/**
 * With SOURCE retention the annotation is not kept past the source; callers read only its const
 * values, which Kotlin inlines at each use, so the type serves as a named group.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class HomeApiUrls {

    companion object {
        //创建房间时场景选择列表接口
        const val sceneListUrl = "v1/scene/list"

        //场景详情
        const val sceneInfoUrl = "v1/scene/info"

        //获取邀请码接口
        const val inviteCodeUrl = "v1/room-invite-record/getCode"

        //分享出去根据邀请码获取房间详情信息
        const val inviteRoomInfoUrl = "v1/room-invite-record/info"

        /**
         * 官方场景列表
         */
        const val officialSceneWorksUrl = "v1/scene/allOfficialSceneWorksList"

        /**
         * 发送好友邀请消息
         */
        const val sendFriendInviteUrl = "v1/user-relation/sendFriendInviteMessage"

        /**
         * 点击了卡片中的马上成为好友按钮了，去加好友
         */
        const val toBeFriendUrl = "v1/user-relation/toBeFriend"

        /**
         * 根据小码获取用户卡片信息
         */
        const val userCardUrl = "v1/user-relation/getUserCard"

        /**
         * 获取正在玩的游戏
         */
        const val playingGamesUrl = "v1/home/getPlayingGames/fo"

        /**
         * 获取用户信息
         */
        const val userInfoUrl = "v1/user/getUserInfo"

        /**
         * 获取运营位banner
         */
        const val recBannerUrl = "v1/rec-banner"

        /**
         * 悬浮组件内容回显
         */
        const val recBannerFloatUrl = "/v1/rec-banner/float"

        /**
         * 查询消息列表
         */
        const val commentMessagesUrl = "v1/system_message/listCommentMessages"

        /**
         * 发送房间邀请消息
         */
        const val sendInviteMsgUrl = "v1/room-invite-record/sendMsg"

        //获取分享配置
        const val shareConfigsUrl = "v1/common/shareConfigs"
    }
}
