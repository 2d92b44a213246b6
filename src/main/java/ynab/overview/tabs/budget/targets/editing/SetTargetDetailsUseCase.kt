/*
 * Saves a category's target settings by passing them to the shared library's V8 engine. On the
 * library's JavaScript dispatcher, the code waits for the engine to be ready, then builds a
 * SubCategoryEditor for the category. It turns the details into a TargetConfiguration, applies it,
 * saves, and recalculates. After that it either logs the save error or logs success and reports an
 * analytics event.
 */
package ynab.overview.tabs.budget.targets.editing

import java.time.YearMonth
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.SubCategoryEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class SetTargetDetailsUseCase(
    private val sharedLibrary: V8SharedLibrary
) {
    suspend fun execute(
        categoryId: String,
        targetDetails: TargetDetails,
        startMonth: YearMonth
    ) {
        Timber.i("Category $categoryId: setting target details to $targetDetails.")

        // All V8 calls below run on jsDispatcher, and awaitInitializedV8 suspends until the engine
        // can be used.
        withContext(sharedLibrary.jsDispatcher) {
            val v8 = sharedLibrary.awaitInitializedV8()
            val subCategoryEditor = SubCategoryEditor.createInstance(v8, categoryId)
                .apply {
                    val targetConfiguration = targetDetails.toTargetConfiguration()
                    // The configuration's components are passed one by one, and the target starts
                    // on the first day of startMonth, so any YearMonth maps to day 1 of that
                    // month.
                    createOrUpdateTargetByConfigurationComponents(
                        targetConfiguration.frequency,
                        targetConfiguration.targetNextPeriodBehavior,
                        targetConfiguration.amount,
                        targetConfiguration.targetDate,
                        targetConfiguration.dayOfWeek,
                        targetConfiguration.dayOfMonth,
                        targetConfiguration.customCadence,
                        targetConfiguration.customCadenceFrequency,
                        startMonth.atDay(1)
                    )
                }

            val saveErrors = subCategoryEditor.saveChanges()
            // The recalculation runs before the error check, so it happens whether or not the save
            // succeeded.
            sharedLibrary.calculateAndRefresh()

            if (saveErrors.hasErrors) {
                // Only the last collected save error is included in the log message.
                Timber.wtf(
                    """
                    Category $categoryId: error setting target details: ${saveErrors.last()}.
                    This was not possible when this comment was written; the only target-related reason for
                    SubCategoryEditor::saveChanges to fail was if the target amount was 0, but our UI should
                    prevent saving a 0-valued target.
                    Please investigate.
                    """.trimIndent()
                )
            } else {
                Timber.i("Category $categoryId: successfully set target details.")
                // The goal-created analytics event is reported only when the save returns no
                // errors.
                subCategoryEditor.reportGoalCreatedAnalyticsEvent()
            }
        }
    }
}
