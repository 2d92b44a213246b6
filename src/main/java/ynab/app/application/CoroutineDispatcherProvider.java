/*
 * Supplies AppModule's IO dispatcher as a CoroutineDispatcher, throwing through
 * checkNotNullFromProvides when it is null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherProvider {
    public static CoroutineDispatcher provideCoroutineDispatcher() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIoDispatcher());
    }
}
