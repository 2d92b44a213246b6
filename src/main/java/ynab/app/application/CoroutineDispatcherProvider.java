package ynab.app.application;

import O5.c_2;

import kotlinx.coroutines.CoroutineDispatcher;

public final class CoroutineDispatcherProvider implements O5.d_2 {
    public static CoroutineDispatcher provideCoroutineDispatcher() {
        // Returns AppModule's io dispatcher, which App stores in its io field.
        return c_2.c(AppModule.INSTANCE.provideIoDispatcher());
    }
}
