package com.meta.common.constants;

public @interface StartConstants {

    public @interface TypeOfUnity{
        /**
         * These type codes are matched as exact ints.
         */
        int UNITY_ONE = 1; //alfa_login.jsonMsg
        int UNITY_TWO = 2; //alfa_home.onMsg
        int UNITY_THREE = 3; //  alfa_mine.onMsg
        int UNITY_FOUR = 4; //account_style.onMsg
        int UNITY_FIVE = 5; //Unity跳转原生
    }


  //  content为1的跳转类型
    public @interface TypeOfPush{
        /**
         * These values apply when the push content equals 1.
         */
        int PUSH_0 = 0;
        int PUSH_1 = 1;//跳转原生
        int PUSH_2 = 2;
        int PUSH_3 = 3;//消息列表
        int PUSH_4 = 4;//联系人
        int PUSH_5  = 5; //户籍页
        int PUSH_6 = 6;//极速入会、无痛入会
        int PUSH_7 = 7;//戒灵、绑定身份证
        int PUSH_8 = 8; //backToMyVCard
        int PUSH_9 = 9;//backToProfile
        int PUSH_10 = 10; //backToData
        int PUSH_11 = 11;//showCurrentPrivateChat
        int PUSH_12 = 12;//showShare
        int PUSH_13 = 13;//showWallet
        int PUSH_14 = 14;//showReward
        int PUSH_15 = 15;//showRealNameAuth
        int PUSH_16 = 16; //tab  首页MSG消息列表
        int PUSH_17 = 17; //tab  首页MSG消息联系人列表
        //背包主题 backToMyVCard
        int PUSH_1001 = 1001;
        //背包气泡 backToMyVCard
        int PUSH_1002 = 1002;

    }


    public @interface Key{
        /**
         * These are exact, case-sensitive key names in the push or start payload.
         */
        String UID = "uid";
        String TARGET_ID = "targetId";
        String TITLE = "title";
        String TYPE = "type";

    }




}
