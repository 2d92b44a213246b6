/*
 * Hilt module in the activity component that supplies AuthService as a SharedLibraryAuthService
 * built from injected dependencies, and binds LogOut to LogOutUseCaseImpl. The LogOut argument of
 * createAuthService is therefore resolved through bindLogOutUseCase. Neither method is scoped, so
 * Dagger calls them for each injection request.
 */
package ynab.app.login

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent
import app.userstore.FeatureFlagStore
import ynab.app.sharedlibrary.LogOutUseCaseImpl
import ynab.auth.AuthService
import ynab.auth.JoinFamilyFactory
import ynab.auth.SharedLibraryAuthService
import ynab.auth.usecases.LogOut
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase
import ynab.sharedlibrary.v8.V8SharedLibrary

@InstallIn(ActivityComponent::class)
@Module
internal object AuthModule {

    @Provides
    fun createAuthService(
        sharedLibrary: V8SharedLibrary,
        joinFamilyFactory: JoinFamilyFactory,
        logOut: LogOut,
        featureFlags: FeatureFlagStore,
        refreshLocalFeatureFlagsFromDatabase: RefreshLocalFeatureFlagsFromDatabaseUseCase
    ): AuthService =
        SharedLibraryAuthService(
            sharedLibrary,
            joinFamilyFactory,
            logOut,
            featureFlags,
            refreshLocalFeatureFlagsFromDatabase
        )

    /**
     * Acts as a binding; LogOutUseCaseImpl itself must be constructible by Dagger.
     */
    @Provides
    fun bindLogOutUseCase(impl: LogOutUseCaseImpl): LogOut = impl
}
