/*
 * Returns AppModule's ApiLevel holder, rejecting null through checkNotNullFromProvides.
 */
package ynab.app.application;

import dagger.internal.Preconditions;

public final class UserSessionProvider {
    public static ApiLevel provideUserSession() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideApiLevelHolder());
    }
}
