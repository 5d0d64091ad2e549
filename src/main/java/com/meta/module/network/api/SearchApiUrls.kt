/*
 * Relative paths for scene search, room search and fuzzy matching of friends and interest teams,
 * grouped as string constants.
 */
package com.meta.module.network.api

@Retention(AnnotationRetention.SOURCE)
annotation class SearchApiUrls {

    companion object {
        //搜索场景
        const val searchUrl = "v1/scene/search"

        //根据搜索条件模糊匹配好友和兴趣小队
        const val searchMatchUserUrl = "v1/common/searchMatchUser"

        //搜索房间
        const val searchRoomListUrl = "v1/scene/searchRoomList"
    }
}
