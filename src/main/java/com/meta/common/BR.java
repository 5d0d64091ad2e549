/*
 * Integer ids of the module's binding variables; 0 is the id of _all, used when every variable is
 * meant.
 */
package com.meta.common;

/**
 * Binding variable ids of com.meta.common; DataBinderMapperImpl names them.
 */
public class BR {
  public static final int _all = 0;
  public static final int infoBean = 1;
}
