/*
 * Builds analytics events and sends them. The constructor checks its arguments, starts a
 * server-time sync against the host and builds a CombDataFactory. report checks the event, then
 * sends it at once or first waits for a time sync it starts. doReport turns the EventBuilder into
 * JSON, removes trace_type, applies Resolution, numbers the send and hands it to the
 * CloudLadderSlsManager singleton. The singleton's success or error is then relayed to the
 * caller's ReportEventCallback. mHost and mDataFactory are set only by a successful init, and
 * every report reads them.
 */
package com.meta.cloudladder.star;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meta.cloudladder.CombDataFactory;
import com.meta.cloudladder.aliyun.CloudLadderSlsManager;
import com.meta.cloudladder.aliyun.SendLogCallback;
import com.meta.cloudladder.common.utils.CheckUtils;
import com.meta.cloudladder.plugins.coludladder.config.Config;
import com.meta.cloudladder.plugins.coludladder.utils.FixTimeUtils;
import com.meta.cloudladder.plugins.resolution.Resolution;
import com.meta.cloudladder.star.builder.EventBuilder;
import com.meta.cloudladder.star.builder.InitBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class CloudLadderSDKNew {

  private CombDataFactory mDataFactory = null;
  private String mHost;
  private static boolean sInitialized;
  /**
   * Per-instance send counter, starting at 0, so the first event sent is numbered 1; sendLog
   * echoes it back as sendId.
   */
  private int mSendId = 0;

  public CloudLadderSDKNew(Context context, String host, InitBuilder params, boolean debug) {
    init(context, host, params, debug);
  }

  private static void onTimeChanged(long timestamp) {
  }

  /**
   * Any failed check returns early and leaves mDataFactory null, so report refuses every event.
   */
  private void init(Context context, String host, InitBuilder params, boolean debug) {
    if (context == null) {
      Log.e(Config.TAG, "the Context must not be null");
      return;
    }
    // TextUtils.isEmpty rejects both null and "", so an empty host also fails init.
    if (TextUtils.isEmpty(host)) {
      Log.e(Config.TAG, "the host must not be null");
      return;
    }
    if (params == null) {
      Log.e(Config.TAG, "the salt must not be null");
      return;
    }
    if (TextUtils.isEmpty(params.getAppVersion())) {
      Log.e(Config.TAG, "the appv must not be null");
      return;
    }
    if (TextUtils.isEmpty(params.getChannel())) {
      Log.e(Config.TAG, "the c must not be null");
      return;
    }
    // Kept so report can start a later sync against the same host.
    mHost = host;

    com.meta.cloudladder.plugins.coludladder.log.Log.setEnabled(debug);

    // The sync is not awaited; report checks isTimeSynced later and decides whether to wait.
    FixTimeUtils.getInstance().syncTime(host, timestamp -> {
      onTimeChanged(timestamp);
    });

    // The builder receives region as the package id and environment as the market region.
    mDataFactory = new CombDataFactory.Configure().setPkgId(params.getRegion())
        .setMarketRegion(params.getEnvironment()).setChannel(params.getChannel())
        .setAppVersion(params.getAppVersion()).build();
    // Static, so it stays set once any instance initializes; report also checks this instance's
    // mDataFactory.
    sInitialized = true;
  }

  /**
   * The timestamp is ignored; reaching this callback only releases the deferred send.
   */
  private void onTimeSynced(Context context, EventBuilder params, ReportEventCallback callback,
      long timestamp) {
    doReport(context, params, callback);
  }

  /**
   * A failed sync still sends the event, so a deferred report is never dropped for lack of server
   * time.
   */
  private void onTimeFailed(Context context, EventBuilder params, ReportEventCallback callback,
      long timestamp) {
    doReport(context, params, callback);
  }

  /**
   * Returns false only when building the JSON or applying Resolution throws JSONException; true
   * means the data reached sendLog, not that it was delivered.
   */
  private boolean doReport(Context context, EventBuilder params, ReportEventCallback callback) {
    if (CloudLadderSlsManager.getInstance().isDebug()) {
      Log.i(Config.TAG, "\tpush Start....");
    }
    JSONObject data = null;
    try {
      data = mDataFactory.createEventData(context, params);
    } catch (JSONException e) {
      e.printStackTrace();
      com.meta.cloudladder.plugins.coludladder.log.Log.debug(
          com.meta.cloudladder.plugins.coludladder.log.Log.tag, e.getLocalizedMessage());
      return false;
    }
    try {
      // trace_type travels separately as sendLog's first argument, so it is removed from the body;
      // any exception here is swallowed and sending continues.
      if (data.has("trace_type")) {
        data.remove("trace_type");
      }
    } catch (Exception e) {

    }
    try {
      Resolution.apply(data, "");
      if (CloudLadderSlsManager.getInstance().isDebug()) {
        com.meta.cloudladder.plugins.coludladder.log.Log.info(
            com.meta.cloudladder.plugins.coludladder.log.Log.tag,
            "\tupload--->" + params.getEventName() + "\n" + "\t--->" + "threadName:" + Thread.currentThread()
                .getName() + "\n" + "\t--->" + "timestamp:" + FixTimeUtils.getInstance().getCurrentTime() + "\n"
                + "\t--->" + "The data :" + data.toString());
      }
      // Bumped only after Resolution succeeds; for example, if the third report fails in
      // Resolution, the next sent event still gets 3.
      mSendId = mSendId + 1;
      if (CloudLadderSlsManager.getInstance().isDebug()) {
        Log.i(Config.TAG, "\tpush sendId:" + mSendId + "....");
      }
      CloudLadderSlsManager.getInstance()
          .sendLog(params.getTraceType(), data.toString(), mSendId, new SendLogCallback() {
            // Logging errors are swallowed so the caller's callback still runs; a null callback is
            // allowed.
            @Override public void onCall(int sendId, String reqId) {
              if (CloudLadderSlsManager.getInstance().isDebug()) {
                try {
                  Log.d(Config.TAG,
                      String.format("\tpush End  selfCurrentSendId:%s reqId:%s " +
                              "--->threadName:%s state:success....", sendId, reqId,
                          Thread.currentThread().getName()));
                } catch (Exception e) {

                }
              }
              if (callback != null) {
                callback.onSuccess(sendId, reqId);
              }
            }

            @Override
            public void onError(int sendId, int resultCode, String reqId, String errorMessage) {
              if (CloudLadderSlsManager.getInstance().isDebug()) {
                try {
                  Log.e(Config.TAG,
                      String.format("\tpush End state:onError....selfCurrentSendId:%s resultCode:%s "
                              + "reqId:%s errorMessage:%s", sendId, resultCode, reqId,
                          errorMessage));
                } catch (Exception e) {

                }
              }
              if (callback != null) {
                callback.onError(sendId, resultCode, reqId, errorMessage);
              }
            }
          });
      return true;
    } catch (JSONException e) {
      e.printStackTrace();
      com.meta.cloudladder.plugins.coludladder.log.Log.debug(
          com.meta.cloudladder.plugins.coludladder.log.Log.tag, e.getLocalizedMessage());
      return false;
    }
  }

  public boolean report(Context context, EventBuilder params, ReportEventCallback callback) {

    // sInitialized is static, so the per-instance mDataFactory check is what stops an instance
    // whose own init failed.
    if (!sInitialized || mDataFactory == null) {
      Log.e(Config.TAG, "startSDK init failure...");
      return false;
    }
    if (params == null || CheckUtils.isEmpty(params.getEventName())) {
      Log.e(Config.TAG, "the action must not be null");
      return false;
    }
    if (context == null) {
      Log.e(Config.TAG, "the Context must not be null");
      return false;
    }
    // Synced time sends immediately; if a sync can be started, the send is deferred; otherwise it
    // sends with whatever time FixTimeUtils currently has.
    if (FixTimeUtils.getInstance().isTimeSynced()) {
      return doReport(context, params, callback);
    } else {
      if (FixTimeUtils.getInstance().canSync()) {
        // Report once the server time request has finished, whether it succeeded or not
        final CloudLadderSDKNew self = this;
        FixTimeUtils.getInstance().syncTimeWithCallbacks(mHost, timestamp -> {
              self.onTimeSynced(context, params, callback, timestamp);
            }, timestamp -> {
              self.onTimeFailed(context, params, callback, timestamp);
            }
        );
        // true here means only that the send was deferred; the later doReport result is not passed
        // back to this caller.
        return true;
      } else {
        return doReport(context, params, callback);
      }
    }
  }

}
