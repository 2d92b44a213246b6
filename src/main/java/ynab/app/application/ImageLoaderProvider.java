/*
 * Hands out a location client per context through AppModule, throwing via Dagger's
 * checkNotNullFromProvides when AppModule yields null.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.Context;

import com.google.android.gms.location.FusedLocationProviderClient;

public final class ImageLoaderProvider {
    public static FusedLocationProviderClient provideImageLoader(Context context) {
        // Returns the FusedLocationProviderClient made by AppModule.provideFusedLocationClient from this context.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideFusedLocationClient(context));
    }
}
