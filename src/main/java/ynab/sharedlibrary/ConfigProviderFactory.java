/*
 * Supplies the FormatsStream that SharedLibraryModule.loadFormats builds from a Context, and fails
 * with NullPointerException through checkNotNullFromProvides if that result is null.
 */
package ynab.sharedlibrary;

import android.content.Context;

import dagger.internal.Preconditions;
import inject.ProvisionFactory;

public final class ConfigProviderFactory implements ProvisionFactory {
    public static FormatsStream provideConfig(Context context) {
        return Preconditions.checkNotNullFromProvides(SharedLibraryModule.INSTANCE.loadFormats(context));
    }
}
