/*
 * Supplies AppModule's CoroutineScope, throwing through checkNotNullFromProvides when AppModule
 * returns null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeProvider {
    public static CoroutineScope provideCoroutineScope() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideCoroutineScope());
    }
}
