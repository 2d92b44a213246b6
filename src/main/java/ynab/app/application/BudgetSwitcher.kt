package ynab.app.application

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.UserSessionManager
import ynab.app.budget.ActiveBudget
import ynab.app.budget.ActiveBudgetHolder
import ynab.app.budget.ActiveBudgetState
import ynab.app.budget.BudgetClearedEvent
import ynab.app.budget.BudgetContext
import ynab.app.budget.BudgetReader
import ynab.app.budget.BudgetState
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.SharedLibraryEventListener
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * Tracks the active budget and notifies listeners when it is switched, edited or cleared.
 */
class BudgetSwitcher(
    private val userData: UserSessionManager,
    private val sharedLibrary: V8SharedLibrary,
    private val db: SQLiteDatabase,
    private val budgetReader: BudgetReader,
    private val scope: CoroutineScope,
    private val io: CoroutineDispatcher,
    private val budgetContext: BudgetContext
) : SharedLibraryEventListener {
    /**
     * The currently active budget, or null when no budget is open.
     */
    @Volatile
    var currentBudget: ActiveBudget? = null
        private set
    /**
     * Emits when a budget is activated or cleared.
     */
    private val mutableBudgetStates = MutableSharedFlow<BudgetState>(replay = 1, extraBufferCapacity = 16)
    /**
     * Exposed read-only; replay = 1 hands new collectors the latest state, and the extra buffer
     * lets emit return without waiting for slow collectors.
     */
    val budgetStates = mutableBudgetStates as SharedFlow<BudgetState>

    /**
     * Emits the active budget after it was refreshed by a shared library event.
     */
    private val budgetEdits = MutableSharedFlow<ActiveBudgetHolder>(replay = 1, extraBufferCapacity = 16)

    private fun readUserEmail(database: SQLiteDatabase, userId: String): String {
        return database.rawQuery(
            "SELECT email FROM Users WHERE entityId=?1",
            arrayOf(userId)
        ).use { cursor ->
            if (!cursor.moveToFirst()) {
                // Not caught in refreshAndNotify, so a missing user row ends the refresh before
                // the budget is reloaded.
                throw SLError.UserDataMissingException(
                    "Couldn't read users table: " +
                            "SELECT email FROM Users WHERE entityId=?1"
                )
            }
            val email = cursor.getString(0)
            Timber.d("User email: $email")
            email
        }
    }


    /**
     * Triggered by certain shared library events: refreshes the user's email and the active
     * budget, then notifies listeners
     */
    private suspend fun refreshAndNotify(
        cause: SharedLibraryEvent
    ) {
        val updatedActiveBudget = withContext(io) {
            // A switch refreshes even when no budget is open; any other event is ignored while the
            // budget is cleared, so edits cannot reopen it.
            if (cause is SharedLibraryEvent.BudgetSwitched ||
                currentBudget != null
            ) {
                val userId = userData.userId
                if (userId != null) {
                    val email = readUserEmail(db, userId)
                    // A blank email never overwrites the stored one.
                    if (email.isNotBlank()) {
                        userData.updateEmail(email)
                    }
                }

                val budgetVersionId = userData.budgetVersionId
                if (budgetVersionId != null) {
                    try {
                        // A failed read keeps the current budget when it is the one read, so the
                        // open budget stays active.
                        budgetReader.getActiveBudget(budgetVersionId)
                    } catch (exception: Exception) {
                        Timber.e(exception, "Failed to read active budget")
                        currentBudget?.takeIf { it.versionId == budgetVersionId }
                    }
                } else
                    null
            } else {
                Timber.w("Budget is cleared, skipping refresh for $cause")
                null
            }
        }

        // Listeners are only notified of activation or clearing when the loaded budget differs
        // from the current one.
        if (updatedActiveBudget != currentBudget) {
            if (updatedActiveBudget != null) {
                activateBudget(updatedActiveBudget)
            } else {
                clearActiveBudget()
            }
        }
        currentBudget?.let {
            // A deleted budget is broadcast as ActiveBudgetDeleted instead of being emitted as an
            // edit.
            if (it.isTombstone) {
                Timber.e("Active budget was deleted!")
                sharedLibrary.broadcastEvent(SharedLibraryEvent.ActiveBudgetDeleted)
            } else {
                budgetEdits.emit(ActiveBudgetHolder(it))
            }
        }
    }

    override suspend fun onEvent(event: SharedLibraryEvent) {
        // Sync completions only trigger a refresh when the server reported changes.
        val shouldRefresh = event is SharedLibraryEvent.BudgetEdited ||
                event is SharedLibraryEvent.BudgetSwitched ||
                (event is SharedLibraryEvent.BudgetSyncCompleted && event.serverHadChanges) ||
                (event is SharedLibraryEvent.CatalogSyncCompleted && event.serverHadChanges)

        // Must run before refreshAndNotify, which reads userData.budgetVersionId to load the newly
        // switched budget.
        if (event is SharedLibraryEvent.BudgetSwitched) {
            userData.budgetVersionId = event.budgetVersionId
        }

        if (shouldRefresh) {
            refreshAndNotify(event)
        }
    }

    /**
     * Loads the budget with the given id on the io dispatcher and activates it.
     * Unless silent, an ActiveBudgetState is emitted into #budgetStates.
     */
    suspend fun activate(budgetId: String, silent: Boolean = false) {
        withContext(io) {
            // Unlike the event-driven refresh, read errors propagate to the caller.
            val activeBudget = budgetReader.getActiveBudget(budgetId)
            activateBudget(activeBudget, silent)
        }
    }

    fun activateBudget(activeBudget: ActiveBudget, silent: Boolean = false) {
        Timber.i("Activating budget $activeBudget")
        currentBudget = activeBudget
        budgetContext.activeBudget = activeBudget
        userData.budgetVersionId = activeBudget.versionId
        if (!silent) {
            // Launched in scope so this function need not suspend; the state reaches budgetStates
            // only after this returns.
            scope.launch { mutableBudgetStates.emit(ActiveBudgetState(activeBudget)) }
        }
    }

    /**
     * A non-null budgetId returns edit events for ONLY that budgetId,
     * a null budgetId returns events for any budgetId.
     * Nothing is emitted while the budget is cleared.
     */
    fun budgetEditEvents(budgetId: String?): Flow<ActiveBudgetHolder> {
        return object : Flow<ActiveBudgetHolder> {
            override suspend fun collect(collector: FlowCollector<ActiveBudgetHolder>) {
                budgetEdits.collect { value: ActiveBudgetHolder ->
                    if ((budgetId == value.activeBudget.versionId || budgetId == null) && mutableBudgetStates.replayCache.lastOrNull() != BudgetClearedEvent) {
                        collector.emit(value)
                    }
                }
            }
        }
    }

    /**
     * Clears the active budget and notifies listeners that no budget is open.
     */
    suspend fun clearActiveBudget() {
        // The stored version id is cleared before BudgetClearedEvent is emitted, so collectors
        // reading userData see no budget.
        userData.budgetVersionId = null
        currentBudget = null
        budgetContext.activeBudget = null
        mutableBudgetStates.emit(BudgetClearedEvent)
    }

    /**
     * Edit events for the budget whose version id is stored in userData.
     */
    fun activeBudgetEditEvents() = budgetEditEvents(userData.budgetVersionId)

    /**
     * Reads the selectable category for the given month from the active budget.
     */
    fun getSelectableCategory(budgetMonth: YearMonth?): SelectableCategory? {
        // Throws if no budget is active or budgetMonth is null.
        return budgetReader.getSelectableCategoryForMonth(
            currentBudget!!.versionId, budgetMonth!!
        )
    }

    /**
     * Registers this switcher for shared library budget events.
     */
    fun registerEventListener() = sharedLibrary.addBudgetEventListener(this)

    companion object
}
