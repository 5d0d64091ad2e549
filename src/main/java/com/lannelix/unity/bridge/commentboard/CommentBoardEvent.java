/*
 * Event codes that CommentBoardModuleDelegate puts on a ModuleEvent, so observers can tell a show
 * request from a close request.
 */
package com.lannelix.unity.bridge.commentboard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommentBoardEvent {

    int SHOW_EVENT              = 1;
    int CLOSE_EVENT             = 2;
}
