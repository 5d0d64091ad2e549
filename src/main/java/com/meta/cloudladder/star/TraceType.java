/*
 * Declares an annotation kept at runtime that holds two int constants, 1 and 2.
 */
package com.meta.cloudladder.star;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TraceType {
  int TYPE_ONE = 1;
  int TYPE_TWO = 2;
}
