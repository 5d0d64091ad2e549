package com.meta.common.constants;

public @interface UnityResponseCode {

    //401:退出登录且跳转到login页面
    public @interface Forbid{
        /**
         * Several of these codes also appear under Room. Keep the two sets in step.
         */
        int FORBID_1000012 = 1000012;//该账号已在手机A上登陆(被手机A挤下线)
        int FORBID_1000013 = 1000013;//用户已被封号
        int FORBID_1000016 = 1000016;//账户被删除
    }
    //401:退出登录且跳转到login页面 1 5 7 8 9 11   21被顶号
    public @interface LoginOut{
        //1:账户不存在, 5:注销账号过程中 7:更换账号过程中
        int LOGIN_OUT_1 = 1;
        int LOGIN_OUT_5 = 5;
        int LOGIN_OUT_7 = 7;
        int LOGIN_OUT_8 = 8;
        int LOGIN_OUT_9 = 9;
        //   11:邮箱未验证，该账号可用
        int LOGIN_OUT_11 = 11;
        //21：IM被顶号或者其他原因被封号
        int LOGIN_OUT_21 = 21;
    }

    public @interface Room{//通用的状态码
        int ROOM_10001 = 10001;//白名单提示
        int ROOM_8002001 = 8002001;//消失了
        int ROOM_8002002 = 8002002;//服务器内部校验失败
        int ROOM_8003003 = 8003003;
        int ROOM_8002004 = 8002004;
        int ROOM_8002006 = 8002006;//房间已关闭
        int ROOM_8002007 = 8002007;//人多了
        int ROOM_8002005 = 8002005;//被T
        int ROOM_1000013 = 1000013;//用户已被封号
        int ROOM_1000016 = 1000016;//账户被删除
        int ROOM_1000012 = 1000012;//该账号已在手机A上登陆（被手机A挤下线）
        int ROOM_8002010 = 8002010;//房间销毁
        /**
         * A value of 1 also appears as LoginOut.LOGIN_OUT_1. Which meaning applies depends on the
         * context.
         */
        int ROOM_1 = 1;//特殊处理：房间被锁退到大厅
    }
}
