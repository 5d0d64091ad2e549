/*
 * Builds display strings from string resources with String.format, wrapping text arguments in
 * bidirectional marks so that mixed Arabic and Latin text renders in the intended order. It also
 * forces RTL direction on a view whose text contains Arabic while the layout is not RTL. The
 * formatResString, formatStringWithLocale and formatLanguage overloads all end in formatString
 * with mixing enabled, passing a null locale when none is given. Failures are swallowed:
 * formatting errors yield an empty string and view errors are ignored.
 */
package com.meta.core.utils;

import android.view.View;

import com.meta.core.utils.language.LanguageUtil;

import java.util.Locale;

public class StringFormatUtil {

    public static void setRtlTextDirection(View tv, String text) {
        try {
            // Views in an RTL layout are left alone, so only LTR layouts are adjusted. A null text
            // makes containsArabic throw, which the catch absorbs.
            boolean isRtl = LanguageUtil.isRtl(tv.getContext());
            if (isRtl) {
                return;
            }

            if (containsArabic(text)) {
                tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                tv.setTextDirection(View.TEXT_DIRECTION_RTL);
            }
        } catch (Exception ignore) {
            //忽略异常
        }
    }

    public static String formatResString(int formatResId, Object... args) {
        return formatStringWithLocale(null, formatResId, args);
    }

    public static String formatStringWithLocale(Locale locale, int formatResId, Object... args) {
        return formatString(locale, formatResId, true, args);
    }

    public static String formatLanguage(int formatResId, Object... args) {
        return formatResString(formatResId, args);
    }

    public static String formatLanguage(Locale locale, int formatResId, Object... args) {
        return formatStringWithLocale(locale, formatResId, args);
    }

    /**
     * 格式化资源字符串
     * <p>
     * shouldDoDirectionMixFormat 为 true 时,给 CharSequence 类型的参数插入 BiDi 方向标记
     */
    public static String formatString(Locale locale, int formatResId, boolean shouldDoDirectionMixFormat, Object... args) {
        try {
            // A missing or empty resource string returns "" before any formatting. Checking this
            // first also keeps charAt(0) below from failing.
            String srcString = ResUtils.getString(formatResId);

            if (StringUtils.isEmpty(srcString)) {
                return "";
            }

            if (args == null) {
                return srcString;
            }

            if (shouldDoDirectionMixFormat) {
                //多个参数或文案以阿语开头时逐个包装参数
                if (args.length > 1 || isArabicChar(srcString.charAt(0))) {
                    for (int i = 0; i < args.length; i++) {
                        Object object = args[i];
                        //仅对CharSequence类型的参数插入BiDi方向标记
                        if (object instanceof CharSequence) {
                            args[i] = LanguageUtil.wrapWithBidi(Utils.getApp().getApplicationContext(), (CharSequence) object);
                        }
                    }
                } else if (args.length > 0) {
                    // Reached only with exactly one argument and a template that does not start
                    // with an Arabic character.
                    Object object = args[0];
                    if (object instanceof CharSequence) {
                        // With a single argument, it is enclosed in a left-to-right embedding
                        // mark, a trailing space and a pop-directional-formatting mark, so it
                        // renders LTR inside the surrounding text.
                        String insertBidi = "\u202A";
                        StringBuilder sb = new StringBuilder();
                        sb.append(insertBidi);
                        sb.append((CharSequence) object);
                        sb.append(" ");
                        sb.append("\u202C");
                        args[0] = sb.toString();
                    }
                }
            }

            // A null locale uses the default-locale form of String.format. A mismatch between
            // specifiers and arguments throws an IllegalFormatException, which is caught below and
            // turned into "".
            return locale == null ? String.format(srcString, args) : String.format(locale, srcString, args);
        } catch (Exception ignore) {
            //忽略异常
        }

        return "";
    }

    public static boolean containsArabic(String text) {
        // Returns at the first Arabic character. For example, "Hi " followed by an Arabic word is
        // true at index 3.
        for (int i = 0; i < text.length(); i++) {
            if (isArabicChar(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查字符是否是阿语（阿拉伯语）文本
     */
    private static boolean isArabicChar(char c) {
        // Covers only the main Unicode Arabic block, U+0600 to U+06FF; the supplement and
        // presentation-form ranges fall outside it.
        return c >= '\u0600' && c <= '\u06FF';
    }
}
