package com.meta.common.constants;

/**
 * 按钮点击类型
 */
public @interface BtnClickConstants {
    //发送私聊
    int btnClickOne = 1;
    //发送串聊消息
    int btnClickTwo = 2;
    //查看秀场
    int btnClickThree = 3;
    //秀场add按钮
    int btnClickFour = 4;
    //秀场like按钮
    int btnClickFive = 5;
    //分享个人信息
    int btnClickSix = 6;
    //退出游戏
    int btnClickSeven = 7;
    //领取红包按钮
    int btnClickEight = 8;
    //保存图片，取消保存图片
    int btnClickNine = 9;
    //查看历史信息
    int btnClickTen = 10;
}
