/*
 * Exposes CommonUtil's root status check as a static call and returns its integer result
 * unchanged.
 */
package com.meta.cloudladder.plugins.coludladder.utils.root;

import com.meta.cloudladder.common.utils.CommonUtil;

public class RootUtils {
  public static int getRootStatus() {
    return CommonUtil.checkRootStatus();
  }
}
