/*
 * Receives the outcome of one report, identified by the send number doReport assigned.
 */
package com.meta.cloudladder.star;

public interface ReportEventCallback {
  void onSuccess(int sendId, String reqId);

  void onError(int sendId, int resultCode, String reqId, String errorMessage);
}
