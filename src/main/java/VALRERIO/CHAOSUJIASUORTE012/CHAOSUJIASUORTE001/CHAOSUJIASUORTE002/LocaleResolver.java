package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;

import android.content.res.Configuration;

public final class LocaleResolver {
    public static String[] SUPPORTED_LANGUAGES = {
            "ar", "de", "el", "es", "fr", "hu", "in", "it", "iw", "ja", "ko", "nb", "nl", "pl", "pt", "ru", "sk", "en", "th", "tr", "uk", "vi"
    };

    /**
     * Both values start as the default keys, so the two checks below pass whenever an app context
     * exists; without one, the key strings themselves reach LocaleTag.
     */
    public static String getCurrentLocale() {
        String deviceLanguage = LocaleTag.DEFAULT_LANGUAGE_KEY;
        String deviceCountry = LocaleTag.DEFAULT_COUNTRY_KEY;

        if (deviceLanguage.equalsIgnoreCase(LocaleTag.DEFAULT_LANGUAGE_KEY) && ScanController.getAppContext() != null) {
            Configuration config = ScanController.getAppContext().getResources().getConfiguration();
            deviceLanguage = config.locale.getLanguage();
        }

        if (deviceCountry.equalsIgnoreCase(LocaleTag.DEFAULT_COUNTRY_KEY) && ScanController.getAppContext() != null) {
            Configuration config = ScanController.getAppContext().getResources().getConfiguration();
            deviceCountry = config.locale.getCountry();
        }

        LocaleTag localeTag = new LocaleTag(deviceLanguage, deviceCountry);
        String languageCode = localeTag.getLanguage();

        // Only Chinese keeps a region suffix, giving "zh_TW" or "zh_CN"; plain "zh" skips
        // matchSupported and is returned unchanged rather than falling back to English.
        if ("zh".equals(languageCode)) {
            if (localeTag.getCountry().equals("TW")) {
                languageCode = languageCode + "_TW";
            } else if (localeTag.getCountry().equals("CN")) {
                languageCode = languageCode + "_CN";
            }
        } else {
            // Hebrew and Indonesian already come back from LocaleTag as "iw" and "in", which is
            // how they appear in the supported list.
            languageCode = matchSupported(languageCode);
        }

        return languageCode;
    }

    // Falls back to English when the language is not in the supported list.
    public static String matchSupported(String language) {
        for (String code : SUPPORTED_LANGUAGES) {
            if (code.equalsIgnoreCase(language)) {
                return code;
            }
        }
        return "en";
    }
}
