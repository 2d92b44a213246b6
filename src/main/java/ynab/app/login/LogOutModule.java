package ynab.app.login;

import ynab.app.sharedlibrary.LogOutUseCaseImpl;
import ynab.auth.usecases.LogOut;

public final class LogOutModule implements O5.d_2
{
    /**
     * Exposes LogOutUseCaseImpl as LogOut through AuthModule.provideLogOutUseCase.
     */
    public static LogOut provideLogOutUseCase(LogOutUseCaseImpl logOutUseCase) {
        return O5.c_2.c(AuthModule.INSTANCE.provideLogOutUseCase(logOutUseCase));
    }
}
