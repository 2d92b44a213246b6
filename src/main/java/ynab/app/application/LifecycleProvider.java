package ynab.app.application;

import O5.c_2;

import ynab.lifecycle.ActivityTracker;

public final class LifecycleProvider implements O5.d_2 {
    public static ActivityTracker provideLifecycle() {
        // Returns AppModule's ActivityTracker, the same type App stores as appLifecycleObserver.
        return c_2.c(AppModule.INSTANCE.provideAppLifecycleObserver());
    }
}
