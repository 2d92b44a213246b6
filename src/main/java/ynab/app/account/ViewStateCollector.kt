package ynab.app.account

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.budget.ActiveBudgetHolder
import ynab.sharedlibrary.v8.viewStateSections

/**
 * The emitted holder is never read. Each emission only triggers a rebuild of the model's sections.
 */
class ViewStateCollector(private val model: EditAccountViewModel) : FlowCollector<ActiveBudgetHolder> {
  override suspend fun emit(activeBudgetHolder: ActiveBudgetHolder) = collectBudget(activeBudgetHolder)

  // Rebuilds the view state sections whenever a new active budget is emitted.
  suspend fun collectBudget(activeBudgetHolder: ActiveBudgetHolder) {
    model.mutableState.apply {
      // copy replaces only data. screenState, alert, alertCard and validationError keep their
      // current values.
      value = value.copy(data = model.viewStateModels().viewStateSections())
    }
  }
}
