package ynab.sharedlibrary;

import java.io.File;

import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class FileProviderFactory implements ProvisionFactory {
    /**
     * Returns the module's database path for the given library, after
     * Preconditions.checkNotNullFromProvides.
     */
    public static File provideFile(V8SharedLibrary v8SharedLibrary) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideDatabasePath(v8SharedLibrary));
    }
}
