/*
 * Package-private names of the sign-in methods exchanged with Unity, plus the event ids that route
 * results to NativeSignInProxy. SignInModuleDelegate sends doSignIn and getSignRewardDatas and
 * handles onSignResponse and onSignInStatusRewardInfoPush. The Event ids match the
 * @BridgeSubscribe values on NativeSignInProxy.
 */
package com.lannelix.unity.bridge.signIn;

@interface Function {
    public @interface InterfaceName {
        /**
         * 签到
         */
        public static final String DO_SIGN_IN = "doSignIn";

        /**
         * 签到结果回调
         */
        public static final String ON_SIGN_RESPONSE = "onSignResponse";


        /**
         * 获取签到奖励数据
         */
        public static final String GET_SIGN_REWARD_DATAS = "getSignRewardDatas";

        /**
         * 推送签到状态奖励数据
         */
        public static final String ON_SIGN_IN_STATUS_REWARD_INFO_PUSH = "onSignInStatusRewardInfoPush";


        /**
         * 循环奖励信息回调
         */
        public static final String ON_SIGN_IN_REWARDS_RESPONSE = "onSignInRewardsResponse";

    }

    public @interface Event {
        int SIGN_RESULT_EVENT = 1;
        int SIGN_STATUS_PUSH_EVENT = 2;
        /**
         * 暂未实现
         */
        int SIGN_REWARDS_EVENT = 3;
    }
}
