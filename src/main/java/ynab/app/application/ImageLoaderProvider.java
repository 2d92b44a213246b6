package ynab.app.application;

import O5.c_2;

import android.content.Context;

import y4.b_2;

public final class ImageLoaderProvider implements O5.d_2 {
    public static b_2 provideImageLoader(Context context) {
        // Returns the y4.b_2 made by AppModule.provideFusedLocationClient from this context.
        return c_2.c(AppModule.INSTANCE.provideFusedLocationClient(context));
    }
}
