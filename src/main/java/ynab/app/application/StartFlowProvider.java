/*
 * Supplies AppModule's DeepLinkParser, with a null result rejected by checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import ynab.app.start.DeepLinkParser;

public final class StartFlowProvider {
    public static DeepLinkParser provideStartFlow() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideStartViewModel());
    }
}
