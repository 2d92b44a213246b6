package ynab.app.application;

import O5.c_2;

import android.content.Context;
import android.content.res.Resources;

public final class ResourcesProvider implements O5.d_2 {
    public static Resources provideResources(Context context) {
        // The Resources come from whichever Context the caller supplies.
        return c_2.c(AppModule.INSTANCE.provideResources(context));
    }
}
