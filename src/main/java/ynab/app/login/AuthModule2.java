/*
 * Provides the AuthService by passing all five dependencies unchanged to
 * AuthModule.INSTANCE.createAuthService. checkNotNullFromProvides throws instead of returning a
 * null service.
 */
package ynab.app.login;

import app.userstore.FeatureFlagStore;
import dagger.internal.Preconditions;

import ynab.auth.AuthService;
import ynab.auth.JoinFamilyFactory;
import ynab.auth.usecases.LogOut;
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class AuthModule2
{
    /**
     * None of the parameters is checked here; only the returned service is null-checked.
     */
    public static AuthService provideAuth(V8SharedLibrary v8, JoinFamilyFactory joinFamilyFactory, LogOut logOutUseCase, FeatureFlagStore featureFlagStore, RefreshLocalFeatureFlagsFromDatabaseUseCase refreshLocalFeatureFlagsFromDatabaseUseCase) {
        return Preconditions.checkNotNullFromProvides(AuthModule.INSTANCE.createAuthService(v8, joinFamilyFactory, logOutUseCase, featureFlagStore, refreshLocalFeatureFlagsFromDatabaseUseCase));
    }

}
