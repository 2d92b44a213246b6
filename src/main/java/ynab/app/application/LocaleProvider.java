package ynab.app.application;

import O5.c_2;

import java.util.Locale;

public final class LocaleProvider implements O5.d_2 {
    public static Locale provideLocale() {
        // Asks AppModule on each call, so no locale is held here.
        return c_2.c(AppModule.INSTANCE.provideLocale());
    }
}
