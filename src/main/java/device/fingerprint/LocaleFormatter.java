package device.fingerprint;

import java.util.Locale;

/** The locale as a language tag, such as "en-US". */
public final class LocaleFormatter {
    public static String format(Locale locale) {
        return locale.toLanguageTag();
    }
}
