/*
 * Supplies AppModule's ActivityTracker, with null rejected by checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

import ynab.lifecycle.ActivityTracker;

public final class LifecycleProvider {
    public static ActivityTracker provideLifecycle() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppLifecycleObserver());
    }
}
