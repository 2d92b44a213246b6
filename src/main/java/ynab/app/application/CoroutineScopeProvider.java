package ynab.app.application;

import O5.c_2;

import kotlinx.coroutines.G_2;

public final class CoroutineScopeProvider implements O5.d_2 {
    public static G_2 provideCoroutineScope() {
        // Returns AppModule's coroutine scope. This method keeps no reference to it.
        return c_2.c(AppModule.INSTANCE.provideCoroutineScope());
    }
}
