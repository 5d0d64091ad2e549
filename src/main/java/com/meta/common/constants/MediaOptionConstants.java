/*
 * Three integer media options, numbered 1 to 3.
 */
package com.meta.common.constants;

public @interface MediaOptionConstants {
    int MEDIA_OPTION_ONE = 1;//开启自己的声音和收看别人的声音
    int MEDIA_OPTION_TWO = 2;//只开启只听功能
    int MEDIA_OPTION_THREE = 3;//关闭所有的
}
