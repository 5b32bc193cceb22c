package app.locale;

import androidx.annotation.NonNull;

import java.util.Locale;

public final class LocaleConfig {
    @NonNull public final Locale locale;


    public LocaleConfig(@NonNull Locale locale) {
        this.locale = locale;
    }

    /**
     * Generates locale config, using language code only.
     */
    @NonNull public static LocaleConfig forLanguage(@NonNull final String language) {
        // Locale lowercases the language, so "DE" and "de" give equal configs. Country and variant
        // stay empty.
        final Locale locale = new Locale(language);
        return new LocaleConfig(locale);
    }

    // Builds the configs at class load; the results are not kept.
    static {
        forLanguage("en");
        forLanguage("de");
        forLanguage("es");
    }
}
