/*
 * Broadcasts edits as Unit values. A collector gets one value at start, then any replayed edit,
 * then each later one.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onStart

class BudgetTabEditNotifier {

    private val editEvents = MutableSharedFlow<Unit>(replay = 1)
    val edits: Flow<Unit> = editEvents.onStart { emit(Unit) }

    fun notifyEdit() {
        // tryEmit never suspends, and its result is ignored.
        editEvents.tryEmit(Unit)
    }
}
