/*
 * Supplies the ConnectivityManager that SystemServices.SystemServiceProvider finds for a context,
 * rejecting null through Dagger's checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider {
    public static ConnectivityManager provideConnectivityManager(Context context) {
        return Preconditions.checkNotNullFromProvides(SystemServices.SystemServiceProvider.getConnectivityManager(context));
    }
}
