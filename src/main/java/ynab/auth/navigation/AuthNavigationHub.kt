/*
 * Coordinates leaving the auth flow: it publishes screen navigation commands on one shared flow
 * and the auth outcome (cancelled or completed with the signed-in user) on another, for whatever
 * collects them. Completing first tries to load the user's default budget on the injected
 * dispatcher. Only after that attempt finishes is the completed result emitted.
 */
package ynab.auth.navigation

import androidx.navigation.NavDirections
import ynab.app.budgetpicker.LoadBudgetUseCase
import app.navigation.NavCommand
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.auth.AuthActivityResult
import ynab.auth.AuthContext
import ynab.slik.domain.FindDefaultBudgetUseCase

class AuthNavigationHub(
  private val findDefaultBudget: FindDefaultBudgetUseCase,
  private val loadBudget: LoadBudgetUseCase,
  private val io: CoroutineDispatcher,
) {
  /**
   * With no replay or buffer, emit waits until every current collector has taken the value, and a
   * value emitted while nobody is collecting is lost.
   */
  private val commandFlow = MutableSharedFlow<NavCommand>()
  val commands: SharedFlow<NavCommand> = commandFlow

  private val authEventFlow = MutableSharedFlow<AuthActivityResult>()
  val authEvents = authEventFlow.asSharedFlow()

  private suspend fun emitCommand(command: NavCommand) {
    commandFlow.emit(command)
  }

  /**
   * Returns null without loading when the user has no default budget.
   */
  private suspend fun preloadDefaultBudget(userId: String) =
    withContext(io) {
      val budget =
        findDefaultBudget.findDefaultBudget(userId)
          ?: return@withContext null

      // A load failure is only logged and not rethrown, so the completed result still gets
      // emitted.
      try {
        loadBudget.execute(
          budgetId = budget.budgetVersionId,
          isCached = false,
        )
      } catch (e: Throwable) {
        Timber.e(e, "Couldn't load default budget")
      }
    }

  suspend fun cancel() {
    authEventFlow.emit(AuthActivityResult.Cancelled)
  }

  suspend fun navigateAfterAuth(authContext: AuthContext) {
    // Throws IllegalArgumentException when nobody is signed in, so call this only after sign-in
    // has succeeded.
    val user =
      requireNotNull(
        authContext.state.loggedInUser,
      )

    // This runs first, so collectors of authEvents see Completed only after the budget load has
    // finished or failed.
    preloadDefaultBudget(user.userId)
    authEventFlow.emit(
      AuthActivityResult.Completed(
        authResultType = authContext.state.authResultType,
        loggedInUser = user,
      ),
    )
  }

  /**
   * Leaves the auth flow so the account settings page opened beside it shows: completes the flow
   * when a user is signed in, else cancels it.
   */
  suspend fun navigateToAccountSettings(authContext: AuthContext) {
    if (authContext.state.loggedInUser != null) navigateAfterAuth(authContext) else cancel()
  }

  suspend fun navigate(directions: NavDirections) {
    emitCommand(NavCommand.Navigate(directions = directions))
  }

  suspend fun navigateUp() {
    emitCommand(NavCommand.Up)
  }
}
