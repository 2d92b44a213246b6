package ynab.app.application;

import O5.c_2;

import android.content.res.Resources;
import android.net.Uri;

public final class UriProvider implements O5.d_2 {
    public static Uri provideUri(Resources res) {
        // The server Uri is read from the given Resources through AppModule.
        return c_2.c(AppModule.INSTANCE.provideServerUrl(res));
    }
}
