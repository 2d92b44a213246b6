package ynab.sharedlibrary;

import io.requery.android.database.sqlite.SQLiteDatabase;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class DatabaseProviderFactory implements ProvisionFactory {
    /**
     * The caller supplies the library instance. The module's result goes through
     * Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static SQLiteDatabase provideDatabase(V8SharedLibrary v8SharedLibrary) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideDatabase(v8SharedLibrary));
    }
}
