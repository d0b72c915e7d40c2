package com.jalbeto.himachalikhabar.others;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Applies the app's language. The entries of the language_locale array are locale tags such as "en" or "hi_IN";
 * getLanguageCode takes the language part of one, setLocale makes it the language of a context's resources.
 */
public class LocaleHelper {

    public static String getLanguageCode(String locale) {
        return Locale.forLanguageTag(locale.replace('_', '-')).getLanguage();
    }

    public static void setLocale(Context context, String languageCode) {
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
