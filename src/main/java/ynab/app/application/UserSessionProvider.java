package ynab.app.application;

import O5.c_2;

public final class UserSessionProvider implements O5.d_2 {
    public static ApiLevel provideUserSession() {
        // Returns the ApiLevel holder that AppModule provides.
        return c_2.c(AppModule.INSTANCE.provideApiLevelHolder());
    }
}
