/*
 * Single provider method. Its result passes through checkNotNullFromProvides, which throws rather
 * than hand a null LogOut to callers.
 */
package ynab.app.login;

import dagger.internal.Preconditions;
import ynab.app.sharedlibrary.LogOutUseCaseImpl;
import ynab.auth.usecases.LogOut;

public final class LogOutModule
{
    /**
     * Exposes LogOutUseCaseImpl as LogOut through AuthModule.bindLogOutUseCase.
     */
    public static LogOut provideLogOutUseCase(LogOutUseCaseImpl logOutUseCase) {
        return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.bindLogOutUseCase(logOutUseCase));
    }
}
