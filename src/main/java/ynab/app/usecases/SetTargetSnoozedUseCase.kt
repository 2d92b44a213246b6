/*
 * On the jsDispatcher, snoozes or unsnoozes the goal of one monthly subcategory budget. The snooze
 * flag picks which editor call runs, and the same SnoozeLocation is passed either way; the change
 * is then saved and a budget edit is broadcast.
 */
package ynab.app.usecases

import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.MonthlySubCategoryBudgetEditor
import ynab.sharedlibrary.v8.SnoozeLocation
import ynab.sharedlibrary.v8.V8SharedLibrary

class SetTargetSnoozedUseCase(
    private val sharedLibrary: V8SharedLibrary,
) {
    /**
     * Snoozes or unsnoozes the target, saves it and broadcasts a budget edit event.
     */
    suspend fun execute(mscbId: String, snooze: Boolean, snoozeLocation: SnoozeLocation) {
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val editor = MonthlySubCategoryBudgetEditor.createInstance(v8, mscbId)
            if (snooze) {
                editor.snoozeGoal(snoozeLocation)
            } else {
                editor.unsnoozeGoal(snoozeLocation)
            }
            // The save result is dropped, so the broadcast runs whatever it reports and execute
            // returns Unit.
            editor.saveChanges()
            sharedLibrary.broadcastBudgetEdited()
        }
    }
}
