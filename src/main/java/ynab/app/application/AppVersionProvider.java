package ynab.app.application;

import O5.c_2;

import android.content.res.Resources;

public final class AppVersionProvider implements O5.d_2 {
    public static String provideAppVersion(Resources res) {
        // Reads the version from the given Resources through AppModule on every call.
        return c_2.c(AppModule.INSTANCE.provideAppVersion(res));
    }
}
