/*
 * Deletes one nearby payee location by running a bulk payee location editor on the shared
 * library's JS dispatcher.
 */
package ynab.app.edit.payee

import kotlinx.coroutines.withContext
import ynab.app.location.NearbyPayeeLocation
import ynab.sharedlibrary.v8.BulkPayeeLocationEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class DeletePayeeLocationUseCase(private val sharedLibrary: V8SharedLibrary) {
    suspend fun execute(location: NearbyPayeeLocation) {
        withContext(sharedLibrary.jsDispatcher) {
            val bulkPayeeLocationEditor = BulkPayeeLocationEditor.createInstance(sharedLibrary.awaitInitializedV8())
            // The editor takes a list of ids, and only this location's entity id is passed.
            bulkPayeeLocationEditor.setIds(listOf(location.entityId))
            bulkPayeeLocationEditor.deletePayeeLocations()
        }
    }
}
