/*
 * Millisecond counts for each time unit; for example DAY = 24 × 3600000 = 86400000, which still
 * fits in an int.
 */
package com.meta.common.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class TimeConstants {

    public static final int MILLISECOND = 1;
    public static final int SECOND      = 1000;
    public static final int MINUTE      = 60000;
    public static final int HOUR        = 3600000;
    public static final int DAY         = 86400000;

    /**
     * Empty annotation that defines no values and is discarded at compile time because of its
     * SOURCE retention.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Unit {
    }
}
