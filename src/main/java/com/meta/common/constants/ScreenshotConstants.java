package com.meta.common.constants;

/**
 * <pre>
 *     Description:场景截图
 * </pre>
 */
public @interface ScreenshotConstants {

    @interface Type{
        /**
         * The 1001 and 1002 codes sit apart from the small scene codes, so they must not collide
         * with them.
         */
        int TYPE_TWO = 2;//修改 背景图 点击
        int TYPE_SEVEN = 7;//修改Avatar
        int TYPE_1001 = 1001;//打开相册
        int TYPE_1002 = 1002;//打开相机
    }

    @interface Name{
        /**
         * These names are matched exactly, including their mixed capitalisation.
         */
        String INDEX_ROLE_BG = "indexRoleBg";// 首页个人角色背景h5
        String INDEX_ENTER_SQUARE_BG = "indexEnterSquareBg";//首页个人角色进入广场背景h5

        String FRIEND_SPACE_BG = "FriendSpaceBg";//好友个人空间背景
        String FRIEND_SQUARE = "friendSquare";//好友进入广场

        String HOME_AVATAR = "Home_Avatar";
    }

}
