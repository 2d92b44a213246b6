/*
 * Supplies the Resources that AppModule gets from a context, throwing through Dagger's
 * checkNotNullFromProvides if that is null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesProvider {
    public static Resources provideResources(Context context) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideResources(context));
    }
}
