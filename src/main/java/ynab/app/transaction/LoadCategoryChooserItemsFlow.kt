/*
 * On each ReloadCategories action, builds the category chooser sections from the current state's
 * payee, first category and date, and emits them as LoadedCategoryChooserItems.
 */
package ynab.app.transaction

import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoadCategoryChooserItemsFlow(
    private val upstream: Flow<Action.ReloadCategories>,
    private val workflow: TransactionWorkflow,
) : Flow<TransactionAction.LoadedCategoryChooserItems> {

    override suspend fun collect(collector: FlowCollector<TransactionAction.LoadedCategoryChooserItems>) {
        upstream.collect {
            val categorySections = workflow.getCategorySections()
            val payee = workflow.state.value.details.selectablePayee
            // Only the first category is passed on. With no categories, or no payee, null is
            // passed in its place.
            val categoryId = workflow.state.value.details.categories.firstOrNull()?.categoryId

            val sections = categorySections.loadSections(
                false,
                payee?.id,
                categoryId,
                YearMonth.from(workflow.state.value.details.date),
            )

            collector.emit(TransactionAction.LoadedCategoryChooserItems(sections))
        }
    }
}
