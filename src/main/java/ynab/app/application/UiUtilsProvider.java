/*
 * Turns a ResourceStringProvider into a StringResolver through AppModule, with a null result
 * rejected by checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import app.resources.ResourceStringProvider;

public final class UiUtilsProvider {
    public static ynab.ui_utils.StringResolver provideUiUtils(ResourceStringProvider resources) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesUiResources(resources));
    }
}
