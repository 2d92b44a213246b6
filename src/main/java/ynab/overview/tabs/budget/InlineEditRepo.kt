package ynab.overview.tabs.budget

import timber.log.Timber
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.edit.ValidationResult.ValidationResultFactory.toResult
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.utils.removeValuesIf

class InlineEditRepo {
    // Both maps are guarded by `lock`. Committed edits are kept in `committedEdits` so that
    // they are not committed again.
    private val lock = Object()
    private val edits = mutableMapOf<String, BudgetEditAction>()
    private val committedEdits = mutableMapOf<String, BudgetEditAction>()

    /**
     * Attempts to commit the current edits:
     * 1. If no edit actions have been created, do nothing and return null.
     * 2. Otherwise attempt to commit each edit that is not already committed and is allowed to be
     *    committed for the given trigger.
     *
     *    On the first failure, stop attempting to commit and return that failure.
     *
     *    For each success, record the edit as committed and move to the next edit action.
     * 3. Once done, return success if any edit has been committed, or null otherwise.
     *
     * Errors will be reported by the ValidationResult return value, not by throwing an exception.
     */
    suspend fun commitEdits(trigger: BudgetTabEvent, commitEdit: suspend (id: String, edit: BudgetEditAction) -> ValidationErrorCollection?,): ValidationResult? {
        Timber.d("Asked to commit current edits in response to trigger $trigger.")

        // Only this snapshot is committed, so edits put while committing wait for a later call.
        val currentEdits = synchronized(lock) {
            // Take a copy, as `edits` may change while edits are being committed
            edits.toMap()
        }
        if (currentEdits.isEmpty()) {
            Timber.d("No current edits; nothing to do.")
            return null
        }

        for ((targetId, edit) in currentEdits) {
            if (isCommitted(targetId)) {
                Timber.d("Edit $edit has already been committed; not attempting to commit again.")
                continue
            }

            if (!edit.isEditAllowed(targetId, trigger)) {
                Timber.d("Edit $edit should not be committed in response to trigger $trigger; not attempting to commit.")
                continue
            }

            Timber.d("Attempting to commit edit $edit.")

            // The suspending commit runs outside the lock, since Kotlin does not allow a
            // suspension point inside a synchronized block, and other callers can keep using the
            // repo meanwhile.
            val result = commitEdit(targetId, edit).toResult(targetId)

            when(result) {
                is ValidationResult.Success -> {
                    Timber.d("Successfully committed edit $edit.")
                    synchronized(lock) {
                        if (edits[targetId] === edit) {
                            committedEdits[targetId] = edit
                        }
                    }
                }
                is ValidationResult.Failure -> {
                    Timber.e("Error committing edit $edit:\n${result.error}.")
                    // Edits after the failing one are not attempted, while edits committed before
                    // it stay recorded as committed.
                    return result
                }
            }
        }

        // A final report about the state once we're done.
        return synchronized(lock) {
            // Counts edits committed by earlier calls too, so this can be success even when this
            // call committed nothing.
            if (committedEdits.isNotEmpty()) {
                ValidationResult.Success
            } else {
                null
            }
        }
    }

    fun getEdit(id: String): BudgetEditAction? {
        return synchronized(lock) {
            edits[id]
        }
    }

    fun isCommitted(id: String): Boolean {
        return synchronized(lock) {
            committedEdits.containsKey(id)
        }
    }

    fun discardEdit(id: String) {
        synchronized(lock) {
            removeEdit(id)
        }
    }

    fun putEdit(pair: Pair<String, BudgetEditAction>) {
        synchronized(lock) {
            setEdit(pair.first, pair.second)
        }
    }

    /**
     * True when the id was present in either map. Callers already holding the lock can call this,
     * because JVM monitors are re-entrant.
     */
    fun removeEdit(id: String): Boolean {
        return synchronized(lock) {
            val result = edits.remove(id)
            val committed = committedEdits.remove(id)
            val notNull = result != null
            val committedNotNull = committed != null

            notNull.or(committedNotNull)

        }
    }

    /**
     * The predicate sees values only. Returns true if either map lost at least one entry.
     */
    fun removeEditsMatching(predicate: (BudgetEditAction) -> Boolean) : Boolean {
        return synchronized(lock) {
            val editCount = edits.size
            val committedCount = committedEdits.size
            edits.removeValuesIf(predicate)
            committedEdits.removeValuesIf(predicate)
            editCount != edits.size || committedCount != committedEdits.size
        }
    }

    fun setEdit(id: String, value: BudgetEditAction) {
        // Replaces any previous edit for the same id, committed or not.
        synchronized(lock) {
            // Clearing the committed record means the new value will be committed by the next
            // commitEdits call.
            removeEdit(id)
            edits[id] = value
            Timber.d("Created edit $value")
        }
    }
}
