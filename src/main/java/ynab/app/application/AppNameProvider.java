package ynab.app.application;

import O5.c_2;

import android.content.res.Resources;

public final class AppNameProvider implements O5.d_2 {
    public static String provideAppName(Resources res) {
        // The name comes from the given Resources, so it follows the resources passed in.
        return c_2.c(AppModule.INSTANCE.provideAppName(res));
    }
}
