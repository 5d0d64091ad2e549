/*
 * Package-private method names and event ids for the Share bridge. doShareComponent and onShare
 * are handled when they arrive from Unity, and doShareResult is sent out to Unity.
 */
package com.lannelix.unity.bridge.share;

@interface Function {

    @interface InterfaceName {

        /**
         * 分享组件
         */
        String DO_SHARE_COMPONENT = "doShareComponent";


        /**
         * unity 端 抛出 需要分享的参数
         */
        String ON_SHARE = "onShare";

        /**
         * 分享结果
         */
        String DO_SHARE_RESULT = "doShareResult";
    }


    @interface Event {

        /**
         * 邀请房间事件
         */
        int SHARE_INVITE_EVENT = 1;


    }
}
