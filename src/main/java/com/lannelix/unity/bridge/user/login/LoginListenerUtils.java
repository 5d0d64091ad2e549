/*
 * Final class with one static method taking a NativeLoginProxyListener; its body is empty.
 */
package com.lannelix.unity.bridge.user.login;

public final class LoginListenerUtils {

  public static void bindLoginListener(NativeLoginProxyListener listener) {
  }
}
