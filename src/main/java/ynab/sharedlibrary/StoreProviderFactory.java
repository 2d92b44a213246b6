package ynab.sharedlibrary;

import app.sqldelight.async.QueryDriver;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import inject.ProvisionChecks;
import inject.ProvisionFactory;

public final class StoreProviderFactory implements ProvisionFactory {
    /**
     * The SQL driver comes from the given library. It is checked with ProvisionChecks.checkNotNull
     * and is not cached.
     */
    public static QueryDriver provideStore(V8SharedLibrary v8SharedLibrary) {
        return ProvisionChecks.checkNotNull(SharedLibraryModule.INSTANCE.provideSqlDriver(v8SharedLibrary));
    }
}
