/*
 * Three integer environment codes, numbered 1 to 3.
 */
package com.meta.common.constants;

public @interface EnvType {
    int ENV_ONE=1;
    int ENV_TWO=2;
    int ENV_THREE=3;
}
