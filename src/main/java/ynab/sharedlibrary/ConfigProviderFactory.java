package ynab.sharedlibrary;

import android.content.Context;

import inject.ProvisionChecks;
import inject.ProvisionFactory;

public final class ConfigProviderFactory implements ProvisionFactory {
    /**
     * Formats are loaded from the context on every call. Nothing here keeps the returned stream.
     */
    public static FormatsStream provideConfig(Context context) {
        return ProvisionChecks.checkNotNull(SharedLibraryModule.INSTANCE.loadFormats(context));
    }
}
