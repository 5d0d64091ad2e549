/*
 * Parses numeric strings leniently, with anything that is not a plain decimal read as 0, and
 * formats ratios, counts and byte sizes as text. All decimal formatting goes through
 * formatDecimal, which rounds half-up with BigDecimal.
 */
package com.meta.core.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/** Number parsing and progress/size formatting. */
public final class NumberUtils {
    private NumberUtils() {
    }

    /** Digits only, e.g. "123" (no sign, no point). */
    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    /** Any decimal number, e.g. "-1.5". */
    public static boolean isNumber(String s) {
        return s != null && s.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Strings such as "1.", ".5", "+2" or null fail isNumber and read as 0.
     */
    private static double parse(String s) {
        return isNumber(s) ? Double.parseDouble(s) : 0;
    }

    /** soFar / total as a 0..1 fraction; 0 when total is not positive. */
    public static float calculateRatio(String soFar, String total) {
        double t = parse(total);
        // Example: "50" of "200" gives 0.25; "300" of "200" is capped at 1; a negative soFar is
        // not raised to 0, so the result can be negative.
        return t <= 0 ? 0f : (float) Math.min(1d, parse(soFar) / t);
    }

    /**
     * Alias of calculateRatio.
     */
    public static float getProgress(String soFar, String total) {
        return calculateRatio(soFar, total);
    }

    /** A 0..1 fraction as a whole percent, e.g. 0.425 gives 42. */
    public static int toPercent(float ratio) {
        return (int) (ratio * 100);
    }

    /** A 0..1 fraction as a percent with one decimal, e.g. 0.425 gives "42.5". */
    public static String formatPercent(float ratio) {
        return formatDecimal(ratio * 100, 1);
    }

    /**
     * Alias of toPercent; the cast truncates toward zero.
     */
    public static int a(float ratio) {
        return toPercent(ratio);
    }

    /**
     * Alias of formatPercent.
     */
    public static String c(float ratio) {
        return formatPercent(ratio);
    }

    /** Rounded half-up to {@code scale} decimals, trailing zeros dropped: 1.25 gives "1.3", 2.0 gives "2". */
    public static String formatDecimal(double value, int scale) {
        // new BigDecimal(double) keeps the double's exact binary value, so a value stored just
        // below a half rounds down; toPlainString keeps 100 as "100" rather than "1E+2".
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** A count as text, grouped by thousands: "12345" gives "12,345". */
    public static String formatNumber(String number) {
        // Non-digit text is returned unchanged; a digit string beyond the range of a long makes
        // Long.parseLong throw NumberFormatException.
        return isNumeric(number) ? String.format(Locale.ENGLISH, "%,d", Long.parseLong(number)) : number;
    }

    /** A byte count as text, e.g. "1536" gives "1.5KB". */
    public static String formatFileSize(String bytes) {
        double size = parse(bytes);
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the size is below 1024 or the unit is TB: "1048576" gives "1MB",
        // "500" gives "500B" with no decimals, and 1024 TB stays "1024TB".
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return formatDecimal(size, i == 0 ? 0 : 1) + units[i];
    }

    /**
     * Alias of formatFileSize.
     */
    public static String getPackageSize(String bytes) {
        return formatFileSize(bytes);
    }
}
