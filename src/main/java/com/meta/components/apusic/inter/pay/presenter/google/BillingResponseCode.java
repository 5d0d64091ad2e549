/*
 * Twelve consecutive integer result codes, from -3 through 8. SOURCE retention keeps them at
 * compile time only, so they leave no trace at runtime.
 */
package com.meta.components.apusic.inter.pay.presenter.google;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 结果
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BillingResponseCode {
    int RESPONSE_MINUS_3 = -3;
    int RESPONSE_MINUS_2 = -2;
    int RESPONSE_MINUS_1 = -1;
    int RESPONSE_0 = 0;
    int RESPONSE_1 = 1;
    int RESPONSE_2 = 2;
    int RESPONSE_3 = 3;
    int RESPONSE_4 = 4;
    int RESPONSE_5 = 5;
    int RESPONSE_6 = 6;
    int RESPONSE_7 = 7;
    int RESPONSE_8 = 8;

}
