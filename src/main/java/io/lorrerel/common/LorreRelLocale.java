/*
 * Stores an app-chosen language and country in the common shared preferences and reads them back,
 * falling back to a given default. getServerLanguage reduces that to a bare language code, with
 * English as the last resort.
 */
package io.lorrerel.common;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/**
 * The language the SDK talks to the server and its pages in: the one the app chose
 * (setLocale, kept across launches), else the device's.
 */
public class LorreRelLocale {
    private static final String PREF_NAME = LorreRelSharedPref.NAME_LORREREL_COMMON;
    private static final String KEY_LANGUAGE = "key_locale_language";
    private static final String KEY_COUNTRY = "key_locale_country";

    private LorreRelLocale() {
    }

    public static void setLocale(Context context, Locale locale) {
        // An empty language stored here reads back as if nothing had been chosen.
        LorreRelSharedPref.set(context, PREF_NAME, KEY_LANGUAGE, locale.getLanguage());
        LorreRelSharedPref.set(context, PREF_NAME, KEY_COUNTRY, locale.getCountry());
    }

    /** The chosen locale, or defaultLocale when none was chosen. */
    public static Locale getPersistedData(Context context, Locale defaultLocale) {
        if (context == null) {
            return defaultLocale;
        }
        String language = LorreRelSharedPref.get(context, PREF_NAME, KEY_LANGUAGE, "");
        if (TextUtils.isEmpty(language)) {
            return defaultLocale;
        }
        // A stored country may be empty, which gives a language-only locale such as new
        // Locale("ja", "").
        return new Locale(language, LorreRelSharedPref.get(context, PREF_NAME, KEY_COUNTRY, ""));
    }

    /** The language code sent to the server, e.g. "ko". */
    public static String getServerLanguage(Context context) {
        String language = getPersistedData(context, Locale.getDefault()).getLanguage();
        // This is reached only when even the device locale has no language.
        return TextUtils.isEmpty(language) ? "en" : language;
    }
}
