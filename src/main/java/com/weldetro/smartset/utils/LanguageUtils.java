/*
 * Reduces a Locale to the short language code used when wrapping a context. The first two methods
 * check in a fixed order for French, German, Japanese, Chinese, Russian, Italian and Spanish, and
 * fall back to "en". One compares language tags and the other compares Locale.toString() forms.
 * The third method just takes the first two characters of the tag.
 */
package com.weldetro.smartset.utils;

import java.util.Locale;

public class LanguageUtils {

    /**
     * These are public static but not final, so any code can reassign them, which would change
     * what the mapping methods return.
     */
    public static String FRENCH_LOCALE_STR = "fr";
    public static String GERMAN_LOCALE_STR = "de";
    public static String JAPANESE_LOCALE_STR = "ja";
    public static String CHINESE_LOCALE_STR = "zh";
    public static String RUSSIAN_LOCALE_STR = "ru";
    public static String ITALIAN_LOCALE_STR = "it";
    public static String SPANISH_LOCALE_STR = "es";
    public static String PORTUGESE_LOCALE_STR = "pt";
    public static String DEFAULT_ENGLISH_LOCALE_STR = "en";

    public static Locale RUSSIAN_LOCALE = new Locale("ru", "RU");
    public static Locale RUSSIAN_LOCALE_FOR_UKRAINE = new Locale.Builder().setLanguage("ru").setRegion("UA").build();
    public static Locale RUSSIAN_LOCALE_FOR_BELARUS = new Locale.Builder().setLanguage("ru").setRegion("BY").build();

    public static Locale SPANISH_LOCALE = new Locale("es", "ES");
    public static Locale SPANISH_LOCALE_FOR_US = new Locale("es", "US");


    public static Locale PORTUGESE_LOCALE = new Locale.Builder().setLanguage("pt").setRegion("PT").build();

    private static int START_INDEX_OF_LOCALE_SUBSTRING = 0;
    private static int END_INDEX_OF_LOCALE_SUBSTRING = 2;
    /**
     * Together these cut the first two characters from a string only when it is longer than three
     * characters. For example, "zh-CN" gives "zh", while a bare "zh" is too short.
     */
    private static int MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING = 3;

    /**
     * French, German and Japanese need an exact tag match such as "fr-FR". A plain "fr" tag falls
     * through to "en".
     */
    public static String getLanguageForContextWrapper(Locale newLocale) {
        String language = newLocale.toLanguageTag();
        if (language.equals(Locale.FRANCE.toLanguageTag())) {
            return FRENCH_LOCALE_STR;
        } else if (language.equals(Locale.GERMANY.toLanguageTag())) {
            return GERMAN_LOCALE_STR;
        } else if (language.equals(Locale.JAPAN.toLanguageTag())) {
            return JAPANESE_LOCALE_STR;
        } else if (language.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING &&
                language.substring(START_INDEX_OF_LOCALE_SUBSTRING, END_INDEX_OF_LOCALE_SUBSTRING)
                        .equals(CHINESE_LOCALE_STR)) {
            return CHINESE_LOCALE_STR;
        } else if (newLocale.getCountry().equals(LanguageUtils.RUSSIAN_LOCALE.getCountry())) {
            return RUSSIAN_LOCALE_STR;
        } else if (language.equals(Locale.ITALY.toLanguageTag())) {
            return ITALIAN_LOCALE_STR;
        } else if (newLocale.getCountry().equals(LanguageUtils.SPANISH_LOCALE.getCountry()) ||
                newLocale.getLanguage().equals(LanguageUtils.SPANISH_LOCALE.getLanguage())) {
            return SPANISH_LOCALE_STR;
        } else {
            return DEFAULT_ENGLISH_LOCALE_STR;
        }
    }

    /**
     * Same order and fallbacks, but compares toString() forms such as "fr_FR"; a Chinese locale
     * like "zh_CN" still passes the length test.
     */
    public static String getLanguageForContextWrapperBeforeApi21(Locale newLocale) {

        String language = newLocale.toString();

        if (language.equals(Locale.FRANCE.toString())) {
            return FRENCH_LOCALE_STR;
        } else if (language.equals(Locale.GERMANY.toString())) {
            return GERMAN_LOCALE_STR;
        } else if (language.equals(Locale.JAPAN.toString())) {
            return JAPANESE_LOCALE_STR;
        } else if (language.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING &&
                language.substring(START_INDEX_OF_LOCALE_SUBSTRING, END_INDEX_OF_LOCALE_SUBSTRING).equals(CHINESE_LOCALE_STR)) {
            return CHINESE_LOCALE_STR;
        } else if (newLocale.getCountry().equals(LanguageUtils.RUSSIAN_LOCALE.getCountry())) {
            return RUSSIAN_LOCALE_STR;
        } else if (language.equals(Locale.ITALY.toString())) {
            return ITALIAN_LOCALE_STR;
        } else if (newLocale.getCountry().equals(LanguageUtils.SPANISH_LOCALE.getCountry()) ||
                newLocale.getLanguage().equals(LanguageUtils.SPANISH_LOCALE.getLanguage())) {
            return SPANISH_LOCALE_STR;
        } else {
            return DEFAULT_ENGLISH_LOCALE_STR;
        }
    }

    /**
     * No mapping is applied: "de-DE" gives "de", while a tag of three characters or fewer gives
     * "en".
     */
    public static String getLanguageForContextWrapperAnyLanguage(Locale newLocale) {

        String language = newLocale.toLanguageTag();

        if (language.length() > MINIMUM_REQUIRED_LENGTH_OF_LOCALE_SUBSTRING) {
            return language.substring(START_INDEX_OF_LOCALE_SUBSTRING, END_INDEX_OF_LOCALE_SUBSTRING);
        } else {
            return DEFAULT_ENGLISH_LOCALE_STR;
        }
    }
}
