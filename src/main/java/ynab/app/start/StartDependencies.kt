/*
 * Holds the collaborators the start flow draws on: the shared library, auth service, budget lookup
 * and deletion, budget switching, JSON, the progress-bar toggle and feature-flag refresh.
 */
package ynab.app.start

import kotlinx.serialization.json.Json
import ynab.app.application.BudgetSwitcher
import ynab.app.budgetsettings.DeleteBudgetUseCase
import ynab.auth.AuthService
import ynab.auth.usecases.RefreshLocalFeatureFlagsFromDatabaseUseCase
import ynab.overview.tabs.budget.BudgetToggleState
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.slik.domain.FindAvailableBudgetsUseCase

/**
 * The constructor is internal, so only code in the same Kotlin module can create one; each
 * dependency is kept in a private read-only property.
 */
class StartDependencies internal constructor(
    private val sharedLibrary: V8SharedLibrary,
    private val authService: AuthService,
    private val findAvailableBudgets: FindAvailableBudgetsUseCase,
    private val deleteBudget: DeleteBudgetUseCase,
    private val budgetSwitcher: BudgetSwitcher,
    private val json: Json,
    private val progressBarsSetting: BudgetToggleState,
    private val refreshLocalFeatureFlagsFromDatabase: RefreshLocalFeatureFlagsFromDatabaseUseCase
)
