/*
 * Supplies the ShortcutManager for a context from SystemServices; a null lookup result throws
 * instead of being injected.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.pm.ShortcutManager;

public final class ShortcutManagerProvider {

    public static ShortcutManager provideShortcutManager(Context context) {
        return Preconditions.checkNotNullFromProvides(SystemServices.SystemServiceProvider.getShortcutManager(context));
    }
}
