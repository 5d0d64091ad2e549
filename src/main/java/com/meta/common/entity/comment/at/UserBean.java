/*
 * Data for a user mention inserted into the comment box, deserialized by fastjson under several
 * key names and rendered three ways. These are a display form with an @ sign and two upload forms,
 * both wrapped in <at> tags. The display form changes layout for right-to-left locales, and the
 * server form escapes the name itself through escapeJson.
 */
package com.meta.common.entity.comment.at;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.meta.core.utils.Utils;
import com.meta.core.utils.language.LanguageUtil;

import java.io.Serializable;

/**
 * UserBean ： 输入框当中插入艾特的数据格式
 */
public class UserBean implements Serializable, InsertData {

    /**
     * When parsing, fastjson also accepts the keys "uid" or "userId" for this field.
     */
    @JSONField(alternateNames = {"uid","userId"})
    public long userId;//用户的uid
    /**
     * Also filled from "nickname" or "userName"; both upload forms write it under "nickname".
     */
    @JSONField(alternateNames = {"nickname","userName"})
    public String userName; //用户名
    @JSONField(alternateNames = {"userSex"})
    public String userSex; //用户性别

    public int color;
    private String sourceContent;
    private int start;
    private int end;


    public UserBean() {

    }

    /**
     * Sets only the user fields; color, start and end stay 0 and sourceContent stays null.
     */
    public UserBean(long userId, String userName, String userSex) {
        this.userId = userId;
        this.userName = userName;
        this.userSex = userSex;

    }

    @Override
    public int color() {
        // A color of 0 counts as unset and yields 0XFFFF00FF, so 0 itself is never returned.
        return color == 0 ? 0XFFFF00FF : color;
    }


    @Override
    public int end() {
        return end;
    }

    public int getEnd() {
        return end;
    }

    public String getSourceContent() {
        return sourceContent;
    }

    public int getStart() {
        return start;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserSex() {
        return userSex;
    }




    public void setColor(int color) {
        this.color = color;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public void setSourceContent(String sourceContent) {
        this.sourceContent = sourceContent;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }






    /**
     * show require : 展示在评论输入框，回复时需要至少完整展示
     */
    @Override
    public String showText() {
        // Any exception thrown by getApp or isRtl is printed, and the left-to-right form below is
        // returned instead.
        try {
            if (LanguageUtil.isRtl(Utils.getApp().getApplicationContext())) {
                return " \u202A" + userName + " @\u202A ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Default form: name "Ann" gives " @Ann " with a space on each side, and a null name gives
        // " @null ".
        return " @" + userName + " ";
    }

    /**
     * 需要的拼接数据，用于输入框展示的原始内容,与showText的区别是这种文本最多包含userName和userid,用于还原show文本时的真实数据
     */
    @Override
    public String sourceContent() {
        return sourceContent;
    }

    @Override
    public int start() {
        return start;
    }

    @Override
    public int type() {
        // Returns UserType (1), which marks this item as a user mention.
        return FormatRangBean.Type.UserType;
    }

    /**
     * 用于上传到服务器，可以通过regex将at相关的信息，通过string.folormat拼接
     */
    @Override
    public String uploadFormatText() {
        // The uid is written as a quoted string and the name is escaped as a JSON string. The UT
        // form below writes uid as a JSON number instead.
        return String.format("<at>{\"nickname\":\"%s\",\"uid\":\"%s\"}</at>", escapeJson(userName), userId);
    }

    /**
     * Returns the JSON string escaping of s without its surrounding quotes, so it fits between the
     * quotes already in the uploadFormatText template. Null stays null, which String.format then
     * writes as "null" inside those quotes.
     */
    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        String quoted = JSONObject.toJSONString(s);
        // Example: for the input a"b fastjson returns "a\"b", and dropping the first and last
        // characters leaves a\"b.
        return quoted.substring(1, quoted.length() - 1);
    }

    /**
     * 用于上报给UT，可以通过regex将at相关的信息，通过string.folormat拼接， 带uid的格式
     */
    @Override
    public String uploadUtFormatText() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("nickname", userName);
        jsonObject.put("uid", userId);
        // fastjson escapes the name here, as uploadFormatText also does.
        return "<at>" + jsonObject.toJSONString() + "</at>";
    }


}
