/*
 * Singleton over the app-private preferences file named by spFileName, plus the names of the
 * entries kept in it. getInstance builds the one object lazily with double-checked locking and
 * hands AppContext.app to BaseSharePref. createSharedPreferences is the override that tells the
 * base class which file to open. Logged-in user data and visitor data sit side by side under
 * parallel key families, user_ and visitor_user_. As its comment says, keyIsVisitorUser goes with
 * visitor data being saved under the visitor_user_ keys.
 */
package com.meta.common.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.meta.common.context.AppContext;
import com.meta.core.sp.BaseSharePref;

public final class AppSharePref extends BaseSharePref {

    /**
     * Changing this name opens a different file, so values saved under the old name would no
     * longer be found through this class.
     */
    private static final String spFileName = "com.meta.common";

    public static final String settingEvkFirstCreate = "Setting_evk_First_Create";

    public static final String userCountryCode = "user_country_code";

    public static final String userCountryIcon = "user_country_icon";

    /* ****************visitor user start******************* */
    public static final String visitorUserUid = "visitor_user_uid";
    /**
     * Visitor counterpart of keyUserToken; the visitor_user_ prefix keeps the two sets of entries
     * apart within the same file.
     */
    public static final String visitorUserToken = "visitor_user_token";
    public static final String visitorUserRongCloudToken = "visitor_user_rong_cloud_token";
    public static final String visitorUserName = "visitor_user_name";
    public static final String visitorUserNickName = "visitor_user_nick_name";
    public static final String visitorUserGender = "visitor_user_gender";
    public static final String visitorUserAvatar = "visitor_user_avatar";
    public static final String visitorUserBirthday = "visitor_user_birthday";
    public static final String visitorUserSignature = "visitor_user_signature";
    public static final String visitorUserTags = "visitor_user_tags";
    public static final String visitorUserCountry = "visitor_user_country";
    public static final String visitorUserCountryCode = "visitor_user_country_code";
    public static final String visitorUserCountryIcon = "visitor_user_country_icon";
    public static final String visitorUserWorksCount = "visitor_user_works_count";
    /* ****************visitor user end******************* */

    // isVisitorUser 游客user 信息保存在visitor_user_
    public static final String keyIsVisitorUser = "isVisitorUser";
    // 登录用户登录类型
    public static final String keyLoginType = "loginType";
    // 游客用户登录类型
    public static final String keyLastLoginType = "last_login_type";
    // 用户的登录token
    public static final String keyUserToken = "user_token";
    // 融云数据
    public static final String keyUserRongCloudToken = "user_rong_cloud_token";
    // 用户id
    public static final String keyUserUid = "user_uid";
    // 用户昵称
    public static final String keyNickName = "nick_name";
    public static final String keyUserName = "user_name";
    public static final String keyUserAvatar = "user_avatar";
    public static final String keyUserGender = "user_gender";
    public static final String keyUserBirthday = "user_birthday";
    public static final String keyUserArea = "user_area";
    // 标签 key是标签类型，内容是标签值
    public static final String keyUserTags = "user_tags";
    // 用户地区
    public static final String keyUserCountry = "user_country";
    public static final String keyUserWorksCount = "user_works_count";
    // 个人说明
    public static final String keyUserSignature = "user_signature";

    // 用户ID号
    public static final String keyUserIdCode = "user_id_code";
    public static final String keyUserIsRealName = "user_is_real_name";

    // 创建角色标志
    public static final String keyIsCreateCharacter = "is_create_character";
    // 登录用户是否设置密码
    public static final String keyIsSetPwd = "is_set_pwd";
    // 登录用户是否设置信任app
    public static final String keyIsSetTrustApp = "is_set_trust_app";
    // 登录用户是否开省应用通知
    public static final String keyIsNotify = "is_notify";
    /**
     * 图片质量
     */
    public static final String keyPictureLevel = "picture_level";

    public static final String settingKeepAliveStart = "Setting_KeepAlive_Start";

    public static final String settingKeepAliveTip = "Setting_KeepAlive_Tip";

    public static final String preDownloadTipsProgressStart = "PreDownloadTips_Progress_Start";

    /**
     * Only a prefix, ending in an underscore, and not a full key on its own, as its name and
     * trailing separator show.
     */
    public static final String roomTabSiftCodesIdPrefix = "key_room_tab_sift_codes_id_";

    public static final String keyIsNewStar = "is_new_star";

    @Override
    public SharedPreferences createSharedPreferences(Context context) {
        // MODE_PRIVATE restricts the file to this app.
        return context.getSharedPreferences(spFileName, Context.MODE_PRIVATE);
    }

    public static AppSharePref getInstance() {
        // The outer check skips locking once the instance exists; the inner check, inside the
        // lock, stops two threads that both saw null from creating two objects.
        if (instance == null) {
            synchronized (AppSharePref.class) {
                if (instance == null) {
                    instance = new AppSharePref();
                }
            }
        }
        return instance;
    }

    private AppSharePref() {
        // The context used is whatever AppContext.app holds at the first getInstance call, since
        // every later call returns the cached object.
        super(AppContext.app);
    }

    /**
     * Set lazily by getInstance and never reset, so one object serves the whole process.
     */
    private static AppSharePref instance;
}
