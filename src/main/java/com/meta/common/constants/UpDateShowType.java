/*
 * Three integer update display modes, numbered 1 to 3.
 */
package com.meta.common.constants;

public @interface UpDateShowType {
    int UPDATE_SHOW_ONE = 1;//强制更新
    int UPDATE_SHOW_TWO = 2;//静默更新
    int UPDATE_SHOW_THREE= 3;//正常更新
}
