// Stand-in for the Kakao SDK v2 (served only by Kakao's own repository): client error causes.
package com.kakao.sdk.common.model;

public enum ClientErrorCause { Cancelled, IllegalState, NotSupported, Unknown }
