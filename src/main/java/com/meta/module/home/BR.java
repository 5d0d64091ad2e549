/*
 * Integer ids for data-binding variables, which DataBinderMapperImpl turns back into names.
 */
package com.meta.module.home;

public class BR {
    public static final int _all = 0;
    public static final int infoBean = 1;
    public static final int viewModel = 2;
}
