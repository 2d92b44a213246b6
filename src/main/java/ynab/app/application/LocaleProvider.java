/*
 * Supplies AppModule's Locale, throwing through checkNotNullFromProvides when null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import java.util.Locale;

public final class LocaleProvider {
    public static Locale provideLocale() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideLocale());
    }
}
