/*
 * Passes the given Uri to SharedLibraryModule.buildApiUrl and returns the Uri it builds, rejecting
 * a null result through checkNotNullFromProvides.
 */
package ynab.sharedlibrary;

import android.net.Uri;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class UriProviderFactory implements ProvisionFactory {
    public static Uri provideUri(Uri uri) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.buildApiUrl(uri));
    }
}
