package ynab.sharedlibrary;

import kotlinx.coroutines.CoroutineDispatcher;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import inject.ProvisionChecks;
import inject.ProvisionFactory;

public final class DispatcherFactory implements ProvisionFactory {
    /**
     * Returns the module's JS dispatcher for this library, after ProvisionChecks.checkNotNull.
     */
    public static CoroutineDispatcher provideDispatcher(V8SharedLibrary v8SharedLibrary) {
        return ProvisionChecks.checkNotNull(SharedLibraryModule.INSTANCE.provideJsDispatcher(v8SharedLibrary));
    }
}
