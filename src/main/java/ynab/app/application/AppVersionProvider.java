/*
 * Supplies AppModule's app version for the given Resources, with a null result rejected by
 * checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.res.Resources;

public final class AppVersionProvider {
    public static String provideAppVersion(Resources res) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppVersion(res));
    }
}
