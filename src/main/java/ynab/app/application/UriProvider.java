/*
 * Supplies AppModule's server Uri from the given Resources, rejecting null through
 * checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.res.Resources;
import android.net.Uri;

public final class UriProvider {
    public static Uri provideUri(Resources res) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideServerUrl(res));
    }
}
