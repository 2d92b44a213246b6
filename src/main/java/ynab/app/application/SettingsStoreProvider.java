/*
 * Supplies AppModule's ConfigFlags, with a null result rejected by checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import app.network.ConfigFlags;

public final class SettingsStoreProvider {
    public static ConfigFlags provideSettingsStore() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConfigFlags());
    }
}
