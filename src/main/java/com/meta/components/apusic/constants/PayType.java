/*
 * Integer payment-type codes 1 to 3, kept only at compile time because retention is SOURCE.
 */
package com.meta.components.apusic.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 支付的类型
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PayType {

    int PAY_TYPE_1 = 1;
    int PAY_TYPE_2 = 2;
    int PAY_TYPE_3 = 3;

}
