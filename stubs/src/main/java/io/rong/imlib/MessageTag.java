// Stand-in for the RongCloud IMLib (not served by any registry): the message type annotation read by RongIMClient.registerMessageType.
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    int NONE = 0;
    int ISPERSISTED = 1;
    int ISCOUNTED = 1 << 1;

    String value();

    int flag() default NONE;
}
