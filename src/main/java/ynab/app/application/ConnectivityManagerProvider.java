package ynab.app.application;

import O5.c_2;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerProvider implements O5.d_2 {
    public static ConnectivityManager provideConnectivityManager(Context context) {
        // The ConnectivityManager is looked up from the supplied context.
        return c_2.c(SystemServices.Companion.connectivityManager(context));
    }
}
