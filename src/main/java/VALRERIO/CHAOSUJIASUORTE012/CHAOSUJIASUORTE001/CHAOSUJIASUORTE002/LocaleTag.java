package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

public final class LocaleTag {
    public static String POLISH = "pl";
    public static String CROATIAN = "hr";
    public static String CZECH = "cs";
    public static String MALAY = "ms";
    public static String SERBIAN = "sr";
    public static String BULGARIAN = "bg";
    public static String DANISH = "da";

    public static String DEFAULT_COUNTRY_KEY = "country_default";
    public static String CHINA = "CN";
    public static String TAIWAN = "TW";
    public static String USA = "US";
    public static String BRAZIL = "BR";
    public static String DEFAULT_LANGUAGE_KEY = "language_default";
    public static String ENGLISH = "en";
    public static String GERMAN = "de";
    public static String SPANISH = "es";
    public static String FRENCH = "fr";
    public static String HUNGARIAN = "hu";
    public static String ITALIAN = "it";
    public static String KOREAN = "ko";
    public static String PORTUGUESE = "pt";
    public static String ROMANIAN = "ro";
    public static String RUSSIAN = "ru";
    public static String TURKISH = "tr";
    public static String VIETNAMESE = "vi";
    public static String CHINESE = "zh";
    public static String GREEK = "el";
    public static String OLD_HEBREW = "iw";
    public static String HEBREW = "he";
    public static String OLD_INDONESIAN = "in";
    public static String INDONESIAN = "id";
    public static String JAPANESE = "ja";
    public static String THAI = "th";
    public static String UKRAINIAN = "uk";
    public static String SLOVAK = "sk";
    public static String ARABIC = "ar";
    public static String DUTCH = "nl";
    public static String NORWEGIAN = "nb";

    public String language = "";
    public String country = "";
    public int localeIndex = 0;
    public boolean flagged = false;

    /**
     * Maps a language and optional region to a numeric localeIndex, which stays 1 when no branch
     * below matches. lang must be non-null because it is dereferenced first; a null region becomes
     * "".
     */
    public LocaleTag(String lang, String region) {
        language = lang;
        country = (region == null) ? "" : region;
        localeIndex = 1;

        // Matching ignores case, but only the "he" and "id" branches rewrite language, to the old
        // codes "iw" and "in"; other inputs keep their original spelling and case.
        if (lang.equalsIgnoreCase(GERMAN)) {
            localeIndex = 2;
        } else if (language.equalsIgnoreCase(GREEK)) {
            localeIndex = 3;
        } else if (language.equalsIgnoreCase(SPANISH)) {
            // Spanish and Portuguese split on region: "es" with "US" gives 4 and any other region
            // 5, "pt" with "BR" gives 16 and otherwise 17.
            if (country.equalsIgnoreCase(USA)) {
                localeIndex = 4;
            } else {
                localeIndex = 5;
            }
        } else if (language.equalsIgnoreCase(FRENCH)) {
            localeIndex = 6;
        } else if (language.equalsIgnoreCase(OLD_HEBREW)) {
            localeIndex = 7;
        } else if (language.equalsIgnoreCase(HEBREW)) {
            language = OLD_HEBREW;
            localeIndex = 8;
        } else if (language.equalsIgnoreCase(HUNGARIAN)) {
            localeIndex = 9;
        } else if (language.equalsIgnoreCase(OLD_INDONESIAN)) {
            localeIndex = 11;
        } else if (language.equalsIgnoreCase(INDONESIAN)) {
            language = OLD_INDONESIAN;
            localeIndex = 12;
        } else if (language.equalsIgnoreCase(ITALIAN)) {
            localeIndex = 13;
        } else if (language.equalsIgnoreCase(JAPANESE)) {
            localeIndex = 14;
        } else if (language.equalsIgnoreCase(KOREAN)) {
            localeIndex = 15;
        } else if (language.equalsIgnoreCase(PORTUGUESE)) {
            if (country.equalsIgnoreCase(BRAZIL)) {
                localeIndex = 16;
            } else {
                localeIndex = 17;
            }
        } else if (language.equalsIgnoreCase(ROMANIAN)) {
            localeIndex = 18;
        } else if (language.equalsIgnoreCase(RUSSIAN)) {
            localeIndex = 19;
        } else if (language.equalsIgnoreCase(SLOVAK)) {
            localeIndex = 21;
        } else if (language.equalsIgnoreCase(THAI)) {
            localeIndex = 22;
        } else if (language.equalsIgnoreCase(TURKISH)) {
            localeIndex = 23;
        } else if (language.equalsIgnoreCase(UKRAINIAN)) {
            localeIndex = 24;
        } else if (language.equalsIgnoreCase(VIETNAMESE)) {
            localeIndex = 25;
        } else if (language.equalsIgnoreCase(CHINESE)) {
            // Chinese with a region other than CN or TW leaves localeIndex at 1, the same as an
            // unknown language.
            if (country.equalsIgnoreCase(CHINA)) {
                localeIndex = 26;
            } else if (country.equalsIgnoreCase(TAIWAN)) {
                localeIndex = 27;
            }
        } else if (language.equalsIgnoreCase(ARABIC)) {
            localeIndex = 28;
        } else if (language.equalsIgnoreCase(DUTCH)) {
            localeIndex = 29;
        } else if (language.equalsIgnoreCase(NORWEGIAN)) {
            localeIndex = 31;
        } else if (language.equalsIgnoreCase(POLISH)) {
            localeIndex = 32;
        } else if (language.equalsIgnoreCase(CROATIAN)) {
            localeIndex = 33;
        } else if (language.equalsIgnoreCase(CZECH)) {
            localeIndex = 34;
        } else if (language.equalsIgnoreCase(MALAY)) {
            localeIndex = 35;
        } else if (language.equalsIgnoreCase(SERBIAN)) {
            localeIndex = 36;
        } else if (language.equalsIgnoreCase(BULGARIAN)) {
            localeIndex = 37;
        } else if (language.equalsIgnoreCase(DANISH)) {
            localeIndex = 38;
        }

        // No branch above assigns 39, so this reset to English with an empty country is not
        // reached from the constructor alone.
        if (localeIndex == 39) {
            language = ENGLISH;
            country = "";
        }
    }

    public final String getLanguage() {
        return language;
    }

    public final String getCountry() {
        return country;
    }
}
