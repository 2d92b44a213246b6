/*
 * Hands out the SharedLibraryEventFlow that SharedLibraryModule.provideEventFlow derives from a
 * V8SharedLibrary. checkNotNullFromProvides turns a null result into a NullPointerException.
 */
package ynab.sharedlibrary;

import ynab.sharedlibrary.v8.SharedLibraryEventFlow;
import ynab.sharedlibrary.v8.V8SharedLibrary;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class EventFlowProviderFactory implements ProvisionFactory {
    public static SharedLibraryEventFlow provideEventFlow(V8SharedLibrary v8SharedLibrary) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.provideEventFlow(v8SharedLibrary));
    }
}
