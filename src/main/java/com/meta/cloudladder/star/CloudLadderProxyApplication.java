/*
 * Passes a non-null Application to the singleton's init; a null one only prints a message to
 * stdout and is otherwise ignored.
 */
package com.meta.cloudladder.star;

import android.app.Application;

public class CloudLadderProxyApplication {

  private static int sCounter = 0;

  public static void init(Application app) {
    if (app == null) {
      System.out.println("CloudLadderProxyApplication: the  Application is null !!!!!!!!!!!!!!!");
      return;
    }
    CloudLadderApplication.getInstance().init(app);
  }
}
