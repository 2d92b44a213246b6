/*
 * Exposes SharedLibraryModule.provideJsDispatcher as a static provision method, so each call
 * passes the given V8SharedLibrary to the module for its dispatcher.
 */
package ynab.sharedlibrary;

import kotlinx.coroutines.CoroutineDispatcher;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class DispatcherFactory implements ProvisionFactory {
    /**
     * Returns the module's JS dispatcher for this library, after Preconditions.checkNotNullFromProvides.
     */
    public static CoroutineDispatcher provideDispatcher(V8SharedLibrary v8SharedLibrary) {
        // A null from the module raises NullPointerException here instead of reaching whatever
        // depends on the dispatcher.
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideJsDispatcher(v8SharedLibrary));
    }
}
