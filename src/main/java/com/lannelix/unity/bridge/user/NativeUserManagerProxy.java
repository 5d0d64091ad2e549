/*
 * Receives user-related events from Unity through @BridgeSubscribe handlers keyed by
 * Function.Event ids, and turns some of them into state or network calls. Forbid and user-info
 * events are posted to LockedLiveData fields that native observers read through the getters, but
 * only while UserManager reports a logged-in user. Login events are split by a type field. An
 * email login (loginType 6) calls GlobalApiRequest and answers Unity asynchronously with an
 * ON_APP_LOGIN payload built from the result or the error. The class is a lazily created
 * singleton, so its LiveData state is shared by every caller of getInstance.
 */
package com.lannelix.unity.bridge.user;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.JsonUtils;
import com.meta.common.R;
import com.meta.common.entity.UserEntity;
import com.meta.common.entity.UserForBidInfo;
import com.meta.common.manager.user.UserManager;
import com.meta.common.network.api.GlobalApiRequest;
import com.meta.core.callback.OnResultAndErrorExtJsonCallback;
import com.meta.core.network.api.converter.NetCodeConverter;
import com.meta.core.utils.ResUtils;
import com.meta.core.utils.livedata.LockedLiveData;
import com.lannelix.unity.bridge.protocol.delegate.UnityProtocolDelegate;
import com.lannelix.unity.bridge.subscribe.BridgeSubscribe;
import com.lannelix.unity.framework.BaseNativeProxy;

public class NativeUserManagerProxy extends BaseNativeProxy {
  private static NativeUserManagerProxy instance;

  /**
   * Starts with no value, unlike the two string fields, which start as empty strings.
   */
  LockedLiveData<UserForBidInfo> forbidInfo = new LockedLiveData<>();
  /**
   * Holds the whole user-info event JSON as a string, as posted by onUserInfoUpdate.
   */
  LockedLiveData<String> userInfo = new LockedLiveData<>("");
  LockedLiveData<String> tokenInfo = new LockedLiveData<>("");

  private NativeUserManagerProxy() {

  }

  @BridgeSubscribe(event = Function.Event.EVENT_LOGIN)
  public void onLoginRequest(JSONObject jsonObject) {
    // Both type and loginType must be present: getInteger returns a boxed Integer, and unboxing a
    // null into int throws NullPointerException.
    int type = jsonObject.getInteger("type");
    int loginType = jsonObject.getInteger("loginType");
    // Type 0 is a normal login and 1 the same login with fromVisitor set to true. Type 2 is
    // handled as token expiry, and any other value is ignored.
    if (type == 0) {
      handleAppLogin(loginType, jsonObject, false);
    } else if (type == 1) {
      handleAppLogin(loginType, jsonObject, true);
    } else if (type == 2) {
      handleTokenExpire(jsonObject);
    }
  }

  @BridgeSubscribe(event = Function.Event.EVENT_CODE)
  public void onCodeRequest(JSONObject jsonObject) {
    handleVerificationCode(jsonObject);
  }

  @BridgeSubscribe(event = Function.Event.EVENT_EMAIL)
  public void onEmailRequest(JSONObject jsonObject) {
    handleEmailRequest(jsonObject);
  }

  @BridgeSubscribe(event = Function.Event.EVENT_VERIFY)
  public void onVerifyParams(JSONObject jsonObject) {
    checkVerifyParams(jsonObject);
  }

  @BridgeSubscribe(event = Function.Event.EVENT_FORBID_INFO)
  public void onForbidInfo(JSONObject jsonObject) {
    // The object is serialised back to text and read with defaults, so a missing code becomes 0
    // and a missing forbidTime becomes the string "0".
    int code = JsonUtils.getInt(jsonObject.toString(), "code", 0);
    String forbidTime = JsonUtils.getString(jsonObject.toString(), "forbidTime", "0");
    // Events arriving while no user is logged in are dropped, so observers never get forbid info
    // for a signed-out session.
    if (UserManager.getInstance().isLoggedIn())
      forbidInfo.postValue(new UserForBidInfo(code, forbidTime));
  }

  @BridgeSubscribe(event = Function.Event.EVENT_USER_INFO)
  public void onUserInfoUpdate(JSONObject jsonObject) {
    // Same logged-in gate as onForbidInfo; the posted value is the full event JSON, not selected
    // fields.
    if (UserManager.getInstance().isLoggedIn())
      userInfo.postValue(jsonObject.toString());
  }

  private void checkVerifyParams(JSONObject jsonObject) {
    jsonObject.getString("uid");
    int type = jsonObject.getInteger("type");
    // Type 5 is the phone variant with area code and verification code, and type 6 the
    // email-and-password variant, matching the loginType numbering in handleAppLogin.
    if (type == 5) {
      String mobile = jsonObject.getString("phoneNumber");
      String country = jsonObject.getString("areaCode");
      String code = jsonObject.getString("verificationCode");
    } else if (type == 6) {
      String email = jsonObject.getString("email");
      String password = jsonObject.getString("password");
    }
  }

  private void handleEmailRequest(JSONObject jsonObject) {

    String email = jsonObject.getString("email");
  }

  private void handleVerificationCode(JSONObject jsonObject) {
    int type = jsonObject.getInteger("type");
    int codeType = jsonObject.getInteger("codeType");
    // Here type 0 selects phone and 1 selects email, a different numbering from the login types 5
    // and 6.
    if (type == 0) {
      String mobile = jsonObject.getString("phoneNumber");
      String country = jsonObject.getString("areaCode");
    } else if (type == 1) {
      String email = jsonObject.getString("email");
    }
  }

  private void handleTokenExpire(JSONObject jsonObject) {
    String oldToken = jsonObject.getString("oldToken");
  }

  private void handleAppLogin(int loginType, JSONObject jsonObject, boolean fromVisitor) {

    // Only loginType 6 issues a request here, and its callback may run after this method has
    // returned.
    if (loginType == 5) {
      String mobile = jsonObject.getString("phoneNumber");
      String country = jsonObject.getString("areaCode");
      String code = jsonObject.getString("verificationCode");
    } else if (loginType == 6) {
      String email = jsonObject.getString("email");
      String password = jsonObject.getString("password");
      GlobalApiRequest.Companion.getInstance().reqLoginEmailAccount(email, password, new OnResultAndErrorExtJsonCallback<UserEntity>() {
        @Override
        public void onResult(UserEntity userEntity) {
          // Success reply: code 0 and an empty message plus the account fields. loginType is
          // copied from the request so Unity can tell which attempt answered.
          JSONObject result = new JSONObject();
          result.put("loginType", loginType);
          result.put("code", 0);
          result.put("message", "");
          result.put("uid", userEntity.getUid());
          result.put("token", userEntity.getToken());
          result.put("rongIMToken", userEntity.getRongCloudToken());
          result.put("countryCode", userEntity.getCountryCode());
          result.put("portrait", userEntity.getPortrait());
          result.put("firstRegister", userEntity.isFirstRegister());
          UnityProtocolDelegate.getInstance().doCallUnityHandler(UserModuleDelegate.getInstance().getModuleName(), Function.InterfaceName.ON_APP_LOGIN, result);
        }

        @Override
        public void onError(int code, String message, JSONObject extJsonObject) {
          String msg = message;
          // A code NetCodeConverter does not recognise gets a generic localized text with the
          // number appended. For example, code 12345 yields that text followed by ":12345"; known
          // codes keep the server message.
          if (!NetCodeConverter.isKnownCode(code)) {
            msg = ResUtils.getString(R.string.net_code_10040) + ":" + code;
          }
          // The failure reply carries only loginType, code and message, without uid or token.
          JSONObject result = new JSONObject();
          result.put("loginType", loginType);
          result.put("code", code);
          result.put("message", msg);
          UnityProtocolDelegate.getInstance().doCallUnityHandler(UserModuleDelegate.getInstance().getModuleName(), Function.InterfaceName.ON_APP_LOGIN, result);
        }
      });
    }
  }

  /**
   * Lazily creates the single instance; the lock and the second null check keep two threads that
   * both saw null from building two.
   */
  public static NativeUserManagerProxy getInstance() {
    if (instance == null) {
      synchronized (NativeUserManagerProxy.class) {
        if (instance == null) {
          instance = new NativeUserManagerProxy();
        }
      }
    }
    return instance;
  }

  @Override
  public void release() {

  }

  public LockedLiveData<String> getUserInfo() {
    return userInfo;
  }

  public LockedLiveData<String> getTokenInfo() {
    return tokenInfo;
  }

  public LockedLiveData<UserForBidInfo> getForbidInfo() {
    return forbidInfo;
  }
}
