/*
 * The method named provideDefaultDispatcher returns what the module's provideIoDispatcher gives,
 * needs no argument, and rejects a null result through checkNotNullFromProvides.
 */
package ynab.sharedlibrary;

import kotlinx.coroutines.CoroutineDispatcher;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class DispatcherProviderFactory implements ProvisionFactory {
    public static CoroutineDispatcher provideDefaultDispatcher() {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideIoDispatcher());
    }
}
