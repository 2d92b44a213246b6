/*
 * Publishes each incoming view state at once, syncing the model's cursor first if it changed. It
 * then loads flag names and category sections in the background and publishes an enriched copy.
 * Each emission cancels the previous load so a superseded one does not publish its results.
 */
package ynab.overview.tabs.accounts

import androidx.lifecycle.viewModelScope
import java.time.YearMonth
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ynab.app.flags.getFlagNames
import ynab.app.transactions.TransactionsViewState

class ViewStateCollector(
    private val model: TransactionsListViewModel
) : FlowCollector<TransactionsViewState> {

    /**
     * Background load for the latest view state; null until the first emission.
     */
    private var loadJob: Job? = null

    override suspend fun emit(viewState: TransactionsViewState) {
        onViewStateChanged(viewState)
    }

    private suspend fun onViewStateChanged(viewState: TransactionsViewState) {
        // Update transactions cursor when it changed
        val cursor = viewState.transactionsCursor
        if (cursor != model.cursor) {
            model.setTransactionsCursor(cursor)
        }

        // Immediately set new value
        model.mutableViewState.value = viewState

        // Launch a job to fetch flag names and category sections
        loadJob?.cancel()
        loadJob = model.viewModelScope.launch {
            val flags =
                withContext(model.sharedLibrary.jsDispatcher) { getFlagNames(model.flagNamesManager.await()) }
            val sections = model.categorySections.loadSections(false, null, viewState.selectedTransactions.joinedCategoryIds(), YearMonth.now())
            // Stops here if a newer view state cancelled this job while sections were loading.
            ensureActive()
            model.mutableViewState.value = model.mutableViewState.value?.copy(sections, flags)
        }

    }

}
