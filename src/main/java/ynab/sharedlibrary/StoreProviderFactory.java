package ynab.sharedlibrary;

import app.sqldelight.async.QueryDriver;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class StoreProviderFactory implements ProvisionFactory {
    /**
     * The SQL driver comes from the given library. It is checked with Preconditions.checkNotNullFromProvides
     * and is not cached.
     */
    public static QueryDriver provideStore(V8SharedLibrary v8SharedLibrary) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideSqlDriver(v8SharedLibrary));
    }
}
