/*
 * Defines the language codes the rest of the package stores in preferences and uses as keys of
 * LanguageUtil's locale table. Country-specific codes use an underscore, matching
 * LanguageUtil.toLanguageTag.
 */
package com.meta.core.utils.language;

public class Language {

    /**
     * "sys" has no locale entry; resolveLocale reads it as "follow the device default locale".
     */
    public static final String SYSTEM  = "sys";
    public static final String ZH_CN   = "zh_CN";
    public static final String ZH_TW   = "zh_TW";
    public static final String EN      = "en";
    public static final String KO      = "ko";
    public static final String VI      = "vi";
    public static final String TH      = "th";
    public static final String JA      = "ja";
    public static final String IT      = "it";
    public static final String PT      = "pt";
    public static final String DE      = "de";
    public static final String AR      = "ar";
    public static final String RU      = "ru";
    public static final String IN      = "in";
    public static final String DA      = "da";
    public static final String ES      = "es";
    public static final String FR      = "fr";
    public static final String NL      = "nl";
    public static final String UK      = "uk";
    public static final String TR      = "tr";
    public static final String SE      = "se";
    public static final String PL      = "pl";
    public static final String MS      = "ms";
    public static final String RO      = "ro";
}
