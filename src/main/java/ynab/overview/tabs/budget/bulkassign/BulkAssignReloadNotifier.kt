/*
 * Broadcasts reload requests: each new collector gets one request at once, then one for every
 * requestReload call.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.onStart

class BulkAssignReloadNotifier {

    /**
     * With a replay of one, a collector that starts after a request also receives it, after its
     * onStart emission.
     */
    private val reloadSignal = MutableSharedFlow<Unit>(replay = 1)
    private val reloadRequests = reloadSignal.asSharedFlow().onStart {
        emit(Unit) // emit an initial request when collection starts
    }

    fun getReloadRequests(): Flow<Unit> {
        return reloadRequests
    }

    fun requestReload() {
        reloadSignal.tryEmit(Unit)
    }
}
