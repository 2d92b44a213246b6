/*
 * Supplies AppModule's app name for the given Resources, with a null result rejected by
 * checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.res.Resources;

public final class AppNameProvider {
    public static String provideAppName(Resources res) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppName(res));
    }
}
