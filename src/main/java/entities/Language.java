/*
 * Pairs each supported language with its preference string resource id and its Locale.
 */
package entities;

import java.util.AbstractMap;
import java.util.Locale;

import tv.resto.R;

public enum Language {
    ENGLISH(new AbstractMap.SimpleEntry<>(R.string.language_english_preference, Locale.ENGLISH)),
    FRENCH(new AbstractMap.SimpleEntry<>(R.string.language_french_preference, Locale.FRENCH));

    private final AbstractMap.SimpleEntry<Integer, Locale> entry;

    Language(AbstractMap.SimpleEntry<Integer, Locale> entry) {
        this.entry = entry;
    }

    public AbstractMap.SimpleEntry<Integer, Locale> getEntry() {
        return entry;
    }

    public static Language parseSafe(String language) {
        try {
            // Matching is by the upper-cased constant name, so "french" gives FRENCH; null input
            // and unknown names both throw here and end as null.
            return Language.valueOf(language.toUpperCase());
        } catch (Exception e) {
            return null;
        }
    }
}
