package com.meta.common.manager.user;

import android.text.TextUtils;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.meta.cloudladder.core.TrackCore;
import com.meta.common.constants.AppSharePref;
import com.meta.common.constants.SettingFlags;
import com.meta.common.context.AppContext;
import com.meta.common.entity.CommonEvent;
import com.meta.common.entity.MsgEvent;
import com.meta.common.entity.UserEntity;
import com.meta.common.login.ThirdPartLoginManager;
import com.meta.common.manager.ScreenshotManager;
import com.meta.common.manager.im.IMManager;
import com.meta.components.trace.TraceManager;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.StringUtils;
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate;
import com.lannelix.unity.bridge.user.login.UnityLoginDelegate;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

public final class UserManager {
    private static final String TAG = "UserManager";
    private volatile boolean isVisitor = true;
    private AppSharePref prefs;
    private volatile UserEntity visitorUser;
    private List<String> loginApiPaths = new ArrayList<String>();
    private volatile boolean dataHidden = false;
    private volatile UserEntity normalUser;
    private static volatile UserManager instance;
    private boolean refreshPending;
    private boolean authPending;

    private UserManager(AppSharePref p) {
        this.prefs = p;
        this.isVisitor = this.readVisitorFlag();
        this.loginApiPaths.add("v1/user/createByEmailBasic");
        this.loginApiPaths.add("v1/user/createOrLoginByPhone");
        this.loginApiPaths.add("v1/user/OAuth2Login");
        this.loginApiPaths.add("v1/user/createUserByEmail");
        this.loginApiPaths.add("v1/user/createUserByPhone");
        if (this.isVisitor) {
            this.visitorUser = this.loadVisitorFromPrefs();
        }
        else {
            this.normalUser = this.loadUserFromPrefs();
        }
    }
    
    private UserEntity loadUserFromPrefs() {
        final long uid = this.prefs.getLong("user_uid", 0L);
        final String token = this.prefs.getString("user_token", "");
        final String rongToken = this.prefs.getString("user_rong_cloud_token", "");
        final String userName = this.prefs.getString("user_name", "");
        String nickname = this.prefs.getString("nick_name", "");
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\u0000", " ");
        }
        final int gender = this.prefs.getInt("user_gender", 0);
        final String avatar = this.prefs.getString("user_avatar", "");
        final long birthDay = this.prefs.getLong("user_birthday", 0L);
        final String signature = this.prefs.getString("user_signature", "");
        final String tags = this.prefs.getString("user_tags", "");
        final boolean characterCreated = this.prefs.getBoolean("is_create_character", false);
        final String country = this.prefs.getString("user_country", "");
        final boolean isFirst = this.prefs.getBoolean("Setting_evk_First_Create", false);
        final boolean realName = this.prefs.getBoolean("user_is_real_name", false);
        final String idCode = this.prefs.getString("user_id_code", "");
        final String area = this.prefs.getString("user_area", "");
        final String countryCode = this.prefs.getString("user_country_code", "");
        final String countryIcon = this.prefs.getString("user_country_icon", "");
        final int worksCount = this.prefs.getInt("user_works_count", 0);
        final int loginType = this.prefs.getInt("loginType", 0);
        final int isNew = this.prefs.getInt("is_new_star", 0);
        final boolean setPwd = this.prefs.getBoolean("is_set_pwd", false);
        final UserEntity user = new UserEntity();
        user.setRongCloudToken(rongToken);
        user.setToken(token);
        user.setNickname(nickname);
        user.setUserName(userName);
        user.setUid(uid);
        user.setSetPwd(setPwd);
        user.setSex(gender);
        user.setPortrait(avatar);
        user.setIdentityCard(idCode);
        user.setFirstCreate(isFirst);
        user.setRealName(realName);
        user.setIntroduction(signature);
        user.setArea(area);
        user.setBirthDay(birthDay);
        user.setWorksCount(worksCount);
        user.setLoginType(loginType);
        user.setCreated(characterCreated);
        user.setTagsToList(tags);
        user.setCountry(country);
        user.setIsNewStar(isNew);
        user.setCountryCode(countryCode);
        user.setCountryIcon(countryIcon);
        return user;
    }
    
    private UserEntity loadVisitorFromPrefs() {
        final long uid = this.prefs.getLong("visitor_user_uid", 0L);
        final String token = this.prefs.getString("visitor_user_token", "");
        final String rongToken = this.prefs.getString("visitor_user_rong_cloud_token", "");
        final String userName = this.prefs.getString("visitor_user_name", "");
        String nickname = this.prefs.getString("visitor_user_nick_name", "");
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\u0000", " ");
        }
        final int gender = this.prefs.getInt("visitor_user_gender", 0);
        final String avatar = this.prefs.getString("visitor_user_avatar", "");
        final long birthDay = this.prefs.getLong("visitor_user_birthday", 0L);
        final String signature = this.prefs.getString("visitor_user_signature", "");
        final String tags = this.prefs.getString("visitor_user_tags", "");
        final String country = this.prefs.getString("visitor_user_country", "");
        final String countryCode = this.prefs.getString("visitor_user_country_code", "");
        final String countryIcon = this.prefs.getString("visitor_user_country_icon", "");
        final int worksCount = this.prefs.getInt("visitor_user_works_count", 0);
        final UserEntity user = new UserEntity();
        user.setRongCloudToken(rongToken);
        user.setToken(token);
        user.setNickname(nickname);
        user.setUserName(userName);
        user.setUid(uid);
        user.setSex(gender);
        user.setPortrait(avatar);
        user.setIntroduction(signature);
        user.setBirthDay(birthDay);
        user.setWorksCount(worksCount);
        user.setTagsToList(tags);
        user.setCountry(country);
        user.setCountryCode(countryCode);
        user.setCountryIcon(countryIcon);
        return user;
    }
    
    private boolean matchesLoginApi(final String url) {
        for (final String path : this.loginApiPaths) {
            if (url.contains(path)) {
                return true;
            }
        }
        return false;
    }
    
    public static UserManager getInstance() {
        if (UserManager.instance == null) {
            synchronized (UserManager.class) {
                if (UserManager.instance == null) {
                    UserManager.instance = new UserManager(AppSharePref.getInstance());
                }
            }
        }
        return UserManager.instance;
    }
    
    private UserManager() {
        this.normalUser = new UserEntity();
    }
    
    private boolean readVisitorFlag() {
        return this.prefs.getBoolean("isVisitorUser", false);
    }
    
    private void saveUserToPrefs(final UserEntity user) {
        this.prefs.putLong("user_uid", user.getUid());
        this.prefs.putString("user_token", user.getToken());
        this.prefs.putString("user_rong_cloud_token", user.getRongCloudToken());
        this.prefs.putString("user_name", user.getUserName());
        String nickname = user.getNickname();
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\u0000", " ");
        }
        this.prefs.putString("nick_name", nickname);
        this.prefs.putInt("user_gender", user.getSex());
        this.prefs.putString("user_avatar", user.getPortrait());
        this.prefs.putLong("user_birthday", user.getBirthDay());
        this.prefs.putString("user_signature", user.getIntroduction());
        this.prefs.putString("user_tags", user.getTagsToString());
        this.prefs.putString("user_country", user.getCountry());
        this.prefs.putBoolean("Setting_evk_First_Create", user.isFirstCreate());
        this.prefs.putBoolean("user_is_real_name", user.isRealName());
        this.prefs.putString("user_id_code", user.getIdentityCard());
        this.prefs.putString("user_area", user.getArea());
        this.prefs.putInt("user_works_count", user.getWorksCount());
        this.prefs.putInt("loginType", user.getLoginType());
        this.prefs.putInt("is_new_star", user.getIsNewStar());
        this.prefs.putString("user_country_code", user.getCountryCode());
        this.prefs.putString("user_country_icon", user.getCountryIcon());
    }
    
    private void saveVisitorToPrefs(final UserEntity user) {
        this.prefs.putLong("visitor_user_uid", user.getUid());
        this.prefs.putString("visitor_user_token", user.getToken());
        this.prefs.putString("visitor_user_rong_cloud_token", user.getRongCloudToken());
        this.prefs.putString("visitor_user_name", user.getUserName());
        String nickname = user.getNickname();
        if (StringUtils.isNotEmpty(nickname)) {
            nickname = nickname.replace("\u0000", " ");
        }
        this.prefs.putString("visitor_user_nick_name", nickname);
        this.prefs.putInt("visitor_user_gender", user.getSex());
        this.prefs.putString("visitor_user_avatar", user.getPortrait());
        this.prefs.putLong("visitor_user_birthday", user.getBirthDay());
        this.prefs.putString("visitor_user_signature", user.getIntroduction());
        this.prefs.putString("visitor_user_tags", user.getTagsToString());
        this.prefs.putString("visitor_user_country", user.getCountry());
        this.prefs.putInt("visitor_user_works_count", user.getWorksCount());
        this.prefs.putString("visitor_user_country_code", user.getCountryCode());
        this.prefs.putString("visitor_user_country_icon", user.getCountryIcon());
    }
    
    public boolean isCurrentUser(final long uid) {
        return this.isLoggedIn() && this.getUidValue() == uid;
    }
    
    public boolean isDataHidden() {
        return this.dataHidden;
    }
    
    public Boolean isNotifyEnabled() {
        return this.prefs.getBoolean("is_notify", true);
    }
    
    public boolean isRealName() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).isRealName();
    }
    
    public boolean isPasswordSet() {
        return this.prefs.getBoolean("is_set_pwd", false);
    }
    
    public boolean isVisitor() {
        return this.isVisitor;
    }
    
    public boolean isRefreshPending() {
        return this.refreshPending;
    }
    
    public boolean isAuthPending() {
        return this.authPending;
    }
    
    public void onUserChanged(final UserEntity user) {
    }
    
    public void onUserStatus(final long uid, final int status) {
    }
    
    public void onUserSync(final long uid, final UserEntity user) {
    }
    
    public void logout(final boolean isNeedLogoutUnity) {
        IMManager.Companion.getInstance().disconnect();
        LiveEventBus.get(MsgEvent.class).post(new MsgEvent(404, ""));
        LiveEventBus.get(CommonEvent.class).post(new CommonEvent(CommonEvent.ID.NOTIFY_CLOSE_DOWNLOAD_DIALOG, ""));
        MetaLog.INSTANCE.info(TAG, "logout -- ", true);
        if (isNeedLogoutUnity) {
            UnityLoginDelegate.getInstance().logout();
            SignInModuleDelegate.getInstance().reset();
        }
        setCharacterCreated(false);
        resetNormalUser();
        ThirdPartLoginManager.getInstance().logOut(SettingFlags.getInt("cuurent_user_login_type"));
        TrackCore.getInstance().setDeviceInfo("");
        getCurrentUser().setM1(0L);
        getCurrentUser().setM2(0L);
        ScreenshotManager.Companion.getInstance().clearCache(AppContext.app);
        SettingFlags.remove2("cuurent_user_login_type");
        TraceManager.getInstance().logout();
    }
    
    public void onLoginSuccess(final int type, final UserEntity user) {
        MetaLog.INSTANCE.debug(TAG, "onLoginSuccess -- " + (user != null ? user.getUid() : 0L) + "," + type, true);
        if (isVisitor) {
            clearVisitorUser();
            MetaLog.INSTANCE.debug("bindFlow", "移除游客", true);
            MetaLog.INSTANCE.debug("bindFlow", "清除绑定游客标记", true);
        }
        SettingFlags.putInt2("cuurent_user_login_type", type);
        getInstance().dataHidden = false;
        saveUserEntity(user);
        TrackCore.getInstance().setDeviceInfo(getUserIdString());
        CrashReport.setUserId(getUserIdString());
        TraceManager.getInstance().login(String.valueOf(user.getUid()));
        LiveEventBus.get(CommonEvent.class).post(new CommonEvent(CommonEvent.ID.LOGIN_HOME_PAGE_INDEX_CHECK));
        LiveEventBus.get(CommonEvent.class).post(new CommonEvent(CommonEvent.ID.LOGIN_SUCCESS_REPORT_LANGUAGE));
    }
    
    public void onVisitorLoginSuccess(final UserEntity user) {
        MetaLog.INSTANCE.debug(TAG, "onLoginSuccess -- " + (user != null ? user.getUid() : 0L), true);
        this.isVisitor = true;
        this.prefs.putBoolean("isVisitorUser", this.isVisitor);
        this.saveUserEntity(user);
        TrackCore.getInstance().setDeviceInfo(getUserIdString());
        LiveEventBus.get(CommonEvent.class).post(new CommonEvent(CommonEvent.ID.LOGIN_HOME_PAGE_INDEX_CHECK));
    }
    
    public void updateUserInfo(final UserEntity user) {
        if (user == null) {
            return;
        }
        if (user.getUid() == this.getUidValue()) {
            if (TextUtils.isEmpty(user.getToken())) {
                user.setToken(this.isVisitor ? this.visitorUser.getToken() : this.normalUser.getToken());
            }
            if (TextUtils.isEmpty(user.getRongCloudToken())) {
                user.setRongCloudToken(this.isVisitor ? this.visitorUser.getRongCloudToken() : this.normalUser.getRongCloudToken());
            }
            this.setNickname(user.getNickname());
            this.setPortrait(user.getPortrait());
            this.setBirthDay(user.getBirthDay());
            this.setSex(user.getSex());
            this.setIntroduction(user.getIntroduction());
            this.setCountry(user.getCountry());
            this.setCountryCode(user.getCountryCode());
            this.setCountryIcon(user.getCountryIcon());
            MetaLog.INSTANCE.debug("updateUserInfo", "保存与刷新用户数据", true);
        }
    }
    
    public void clearVisitorUser() {
        this.isVisitor = false;
        MetaLog.INSTANCE.debug("bindFlow", "移除游客方法内", true);
        this.prefs.remove("isVisitorUser");
        this.visitorUser = null;
        this.prefs.removeKeys(new String[]{"visitor_user_uid", "visitor_user_token", "visitor_user_rong_cloud_token", "visitor_user_name", "visitor_user_nick_name", "visitor_user_gender", "visitor_user_avatar", "visitor_user_birthday", "visitor_user_signature", "visitor_user_tags", "visitor_user_country", "visitor_user_works_count", "visitor_user_country_code", "visitor_user_country_icon"});
    }
    
    public void setCharacterCreated(final boolean isSet) {
        MetaLog.INSTANCE.ignore("刷新 创角字段 isSet = " + isSet);
        this.prefs.putBoolean("is_create_character", isSet);
    }
    
    public void setPasswordSet(final boolean isSet) {
        this.prefs.putBoolean("is_set_pwd", isSet);
    }
    
    public void saveUserEntity(final UserEntity user) {
        if (user == null) {
            return;
        }
        if (TextUtils.isEmpty(user.getToken())) {
            user.setToken(this.isVisitor ? this.visitorUser.getToken() : this.normalUser.getToken());
        }
        if (this.isVisitor) {
            this.saveVisitorToPrefs(user);
            this.visitorUser = user;
        }
        else {
            this.saveUserToPrefs(user);
            this.normalUser = user;
        }
        MetaLog.INSTANCE.debug("bindFlow", "保存与刷新用户数据", true);
    }
    
    public void setArea(final String area) {
        if (this.normalUser != null) {
            this.normalUser.setArea(area);
        }
        this.prefs.putString("user_area", area);
    }
    
    public void setPortrait(final String portrait) {
        if (this.isVisitor) {
            this.visitorUser.setPortrait(portrait);
            this.prefs.putString("visitor_user_avatar", portrait);
        }
        else {
            this.normalUser.setPortrait(portrait);
            this.prefs.putString("user_avatar", portrait);
        }
    }
    
    public void setBirthDay(final long birthDay) {
        if (this.isVisitor) {
            if (this.visitorUser != null) {
                this.visitorUser.setBirthDay(birthDay);
            }
            this.prefs.putLong("visitor_user_birthday", birthDay);
        }
        else {
            if (this.normalUser != null) {
                this.normalUser.setBirthDay(birthDay);
            }
            this.prefs.putLong("user_birthday", birthDay);
        }
    }
    
    public void setCountry(final String country) {
        if (this.isVisitor) {
            this.visitorUser.setCountry(country);
            this.prefs.putString("visitor_user_country", country);
        }
        else {
            this.normalUser.setCountry(country);
            this.prefs.putString("user_country", country);
        }
    }
    
    public void setCountryCode(final String code) {
        if (this.isVisitor) {
            this.prefs.putString("visitor_user_country_code", code);
            this.visitorUser.setCountryCode(code);
        }
        else {
            this.prefs.putString("user_country_code", code);
            this.normalUser.setCountryCode(code);
        }
    }
    
    public void setCountryIcon(final String icon) {
        if (this.isVisitor) {
            this.prefs.putString("visitor_user_country_icon", icon);
            this.visitorUser.setCountryIcon(icon);
        }
        else {
            this.prefs.putString("user_country_icon", icon);
            this.normalUser.setCountryIcon(icon);
        }
    }
    
    public void setSex(final int sex) {
        if (this.isVisitor) {
            this.visitorUser.setSex(sex);
            this.prefs.putInt("visitor_user_gender", sex);
        }
        else {
            this.normalUser.setSex(sex);
            this.prefs.putInt("user_gender", sex);
        }
    }
    
    public boolean isCharacterCreatedPref() {
        return this.prefs.getBoolean("is_create_character", false);
    }
    
    public void setIntroduction(final String intro) {
        if (this.isVisitor) {
            this.visitorUser.setIntroduction(intro);
            this.prefs.putString("visitor_user_signature", intro);
        }
        else {
            this.normalUser.setIntroduction(intro);
            this.prefs.putString("user_signature", intro);
        }
    }
    
    public void resetNormalUser() {
        this.prefs.putBoolean("is_set_pwd", false);
        this.normalUser = new UserEntity();
        this.saveUserToPrefs(this.normalUser);
    }
    
    public void setNewStar(final int isNew) {
        this.prefs.putInt("is_new_star", isNew);
        if (this.normalUser != null) {
            this.normalUser.setIsNewStar(isNew);
        }
    }
    
    public void finishVisitorBinding(final int type) {
        if (this.visitorUser != null) {
            this.onLoginSuccess(type, this.visitorUser);
        }
        this.prefs.remove("isVisitorUser");
        this.visitorUser = null;
        this.prefs.removeKeys(new String[]{"visitor_user_uid", "visitor_user_token", "visitor_user_rong_cloud_token", "visitor_user_name", "visitor_user_nick_name", "visitor_user_gender", "visitor_user_avatar", "visitor_user_birthday", "visitor_user_signature", "visitor_user_tags", "visitor_user_country", "visitor_user_works_count", "visitor_user_country_code", "visitor_user_country_icon"});
    }
    
    public void setDataHidden(final boolean hidden) {
        this.dataHidden = hidden;
    }
    
    public void setNickname(String name) {
        if (StringUtils.isNotEmpty(name)) {
            name = name.replace("\u0000", " ");
        }
        if (this.isVisitor) {
            this.visitorUser.setNickname(name);
            this.prefs.putString("visitor_user_nick_name", name);
        }
        else {
            this.normalUser.setNickname(name);
            this.prefs.putString("nick_name", name);
        }
    }
    
    // Login and registration requests carry no uid while data is hidden.
    public long getUid2(final String path) {
        if (this.matchesLoginApi(path)) {
            if (this.dataHidden) {
                return 0L;
            }
            return (this.isVisitor ? this.visitorUser : this.normalUser).getUid();
        }
        else {
            return (this.isVisitor ? this.visitorUser : this.normalUser).getUid();
        }
    }
    
    public void setNotifyEnabled(final boolean enabled) {
        this.prefs.putBoolean("is_notify", enabled);
    }
    
    // Login and registration requests carry no token while data is hidden.
    public String getToken2(final String path) {
        if (this.matchesLoginApi(path)) {
            if (this.dataHidden) {
                return "";
            }
            return (this.isVisitor ? this.visitorUser : this.normalUser).getToken();
        }
        else {
            return (this.isVisitor ? this.visitorUser : this.normalUser).getToken();
        }
    }
    
    public void setPictureLevel(final int level) {
        this.prefs.putInt("picture_level", level);
    }
    
    public String getPortrait2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getPortrait();
    }
    
    public void setPortraitType(final int type) {
        if (this.isVisitor) {
            this.visitorUser.setPortraitType(type);
        }
        else {
            this.normalUser.setPortraitType(type);
        }
    }
    
    public String getCountry2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getCountry();
    }
    
    public void setIdentityInfo(final boolean isRealName, final String idCode) {
        final UserEntity current = this.getCurrentUser();
        current.setIdentityCard(idCode);
        current.setRealName(isRealName);
        this.saveUserEntity(current);
    }
    
    public String getCountryCode2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getCountryCode();
    }
    
    public void updateToken(final boolean isVisitorAlsoUpdate, final String token) {
        if (StringUtils.isNotEmpty(token)) {
            MetaLog.INSTANCE.info(TAG, "setToken -- ", true);
            if (this.isVisitor) {
                this.visitorUser.setToken(token);
                this.prefs.putString("visitor_user_token", token);
                this.saveUserEntity(this.visitorUser);
            }
            else {
                this.normalUser.setToken(token);
                this.prefs.putString("user_token", token);
                this.saveUserEntity(this.normalUser);
            }
        }
    }
    
    public String getCountryIcon2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getCountryIcon();
    }
    
    public void setRongCloudToken(final String rongCloudToken) {
        if (this.normalUser != null) {
            this.normalUser.setRongCloudToken(rongCloudToken);
        }
        this.prefs.putString("user_rong_cloud_token", rongCloudToken);
    }
    
    public int getSex2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getSex();
    }
    
    public void setRoomTabSiftCodes(final String roomTabSiftCodes) {
        this.prefs.putString("key_room_tab_sift_codes_id_" + this.getUidValue(), roomTabSiftCodes);
    }
    
    public void setNormalUser(final UserEntity user) {
        this.normalUser = user;
        this.saveUserEntity(this.normalUser);
    }
    
    public String getIntroduction2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getIntroduction();
    }
    
    public void setUserId(final long userId) {
        MetaLog.INSTANCE.info(TAG, "setUserId -- " + userId, true);
        if (this.normalUser != null) {
            this.normalUser.setUid(userId);
        }
        this.prefs.putLong("user_uid", userId);
    }
    
    public void setUserName(final String userName) {
        if (this.isVisitor) {
            this.visitorUser.setUserName(userName);
            this.prefs.putString("visitor_user_name", userName);
        }
        else {
            this.normalUser.setUserName(userName);
            this.prefs.putString("user_name", userName);
        }
    }
    
    public String getNickname2() {
        String raw = (this.isVisitor ? this.visitorUser : this.normalUser).getNickname();
        if (StringUtils.isNotEmpty(raw)) {
            raw = raw.replace("\u0000", " ");
        }
        return raw;
    }
    
    public void setRefreshPending(final boolean pending) {
        this.refreshPending = pending;
    }
    
    public int getPictureLevel() {
        return this.prefs.getInt("picture_level", 0);
    }
    
    public void setAuthPending(final boolean pending) {
        this.authPending = pending;
    }
    
    public int getPortraitType() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getPortraitType();
    }
    
    public String getRongCloudToken2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getRongCloudToken();
    }
    
    public String getRoomTabSiftCodes() {
        final String def = (this.isVisitor ? this.visitorUser : this.normalUser).getCountryCode();
        return this.prefs.getString("key_room_tab_sift_codes_id_" + this.getUidValue(), StringUtils.isNotEmpty(def) ? def : "");
    }
    
    public String getUserIdString() {
        final long uid = this.getUidValue();
        if (uid > 0L) {
            return String.valueOf(uid);
        }
        return "";
    }
    
    public String getTokenValue() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getToken();
    }
    
    public UserEntity getCurrentUser() {
        return this.isVisitor ? this.visitorUser : this.normalUser;
    }
    
    public long getUidValue() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getUid();
    }
    
    public String getUserName2() {
        return (this.isVisitor ? this.visitorUser : this.normalUser).getUserName();
    }
    
    public boolean isCharacterCreated() {
        final boolean isSet = this.isVisitor ? this.visitorUser.isCreated() : this.normalUser.isCreated();
        MetaLog.INSTANCE.ignore(" 是否游客 ：" + this.isVisitor + " ,创角字段 获取 isSet = " + isSet);
        return isSet;
    }
    
    public boolean isLoggedIn() {
        if (this.isVisitor) {
            return this.visitorUser != null && this.visitorUser.getUid() > 0L;
        }
        return this.normalUser != null && this.normalUser.getUid() > 0L;
    }
}
