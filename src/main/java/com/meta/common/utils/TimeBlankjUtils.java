package com.meta.common.utils;

import java.util.Calendar;

/** Time helpers of the profile cards (age, sign) on blankj TimeUtils. */
public final class TimeBlankjUtils {
    private TimeBlankjUtils() {
    }

    /** Whole years from birthMillis to now; 0 for a birthday not set (0) or in the future. */
    public static int getAge(long birthMillis) {
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    /** The Chinese zodiac sign name ("白羊座" ...) of a date in milliseconds, as blankj names it. */
    public static String getConstellation(long millis) {
        return com.blankj.utilcode.util.TimeUtils.getZodiac(millis);
    }
}
