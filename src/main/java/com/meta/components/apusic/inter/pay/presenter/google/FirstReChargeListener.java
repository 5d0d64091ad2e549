/*
 * Callback that receives a fastjson JSONObject built from extInfo, plus a first-party flag.
 */
package com.meta.components.apusic.inter.pay.presenter.google;

import com.alibaba.fastjson.JSONObject;

/**
 * 首次充值回调
 */

public interface FirstReChargeListener {

    void onFirstReCharge(JSONObject extInfo, boolean isFirstParty);
}
