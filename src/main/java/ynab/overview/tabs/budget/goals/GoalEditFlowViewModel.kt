/*
 * Supplies a goal detail editor for a goal-editing screen, chosen by the current app area. In Root
 * or BudgetTabGoalEditing, it reuses the editor of an active goal edit target and otherwise builds
 * a new one for the saved category and month. The editor lives in an eagerly started StateFlow.
 * stateFlow pairs it with a re-emit signal, so reload and refresh push a new EditorState wrapping
 * the same editor.
 */
package ynab.overview.tabs.budget.goals

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import ynab.app.categorydetails.CategoryDetails
import ynab.overview.AppArea
import ynab.overview.AppAreaRepo
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo
import ynab.overview.tabs.budget.EditTarget
import ynab.sharedlibrary.v8.AndroidNewableGoalDetailEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class GoalEditFlowViewModel(
    private val sharedLibrary: V8SharedLibrary,
    appAreaRepo: AppAreaRepo,
    budgetTabEditorStateRepo: BudgetTabEditorStateRepo,
    jsDispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * createEditor needs this entry from saved state, because it dereferences it with !!.
     */
    private val categoryDetails =
        savedStateHandle.get<CategoryDetails>("categoryDetails")

    /**
     * The one-slot buffer lets tryEmit succeed while a collector is busy, and a further signal is
     * dropped until that slot is consumed.
     */
    private val reEmitChannel = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    private val reEmitFlow =
        reEmitChannel.onStart {
            emit(Unit)
        }

    private val editor: StateFlow<IGoalDetailEditor?> = appAreaRepo.appAreaFlow
        .flatMapLatest {
            when (it) {
                AppArea.Root -> budgetTabEditorStateRepo.state
                    .map {
                        // A target that is not EditModeGoal, or that has no goal editor, falls
                        // through to a newly created editor.
                        val editor = it
                            .let { it as? EditTarget.EditModeGoal }
                            ?.wrappedEditor
                            ?.getGoalDetailEditor()
                        editor
                            ?.let { IGoalDetailEditor.from(it) }
                            ?: createEditor()
                    }
                    .flowOn(jsDispatcher)
                AppArea.BudgetTabGoalEditing -> budgetTabEditorStateRepo.state
                    .map {
                        val editor = it
                            .let { it as? EditTarget.EditModeGoal }
                            ?.wrappedEditor
                            ?.getGoalDetailEditor()
                        editor
                            ?.let { IGoalDetailEditor.from(it) }
                            ?: createEditor()
                    }
                    .flowOn(jsDispatcher)

                else -> flow { emit(createEditor()) }
            }
        }
        .stateIn(scope = viewModelScope, started = SharingStarted.Eagerly, initialValue = null)

    val stateFlow: StateFlow<EditorState?> = combine(
        editor.filterNotNull(),
        reEmitFlow,
    ) { editor, _ ->
        EditorState(editor)
    }.stateIn(scope = viewModelScope, started = SharingStarted.Lazily, initialValue = null)

    private suspend fun createEditor() = withContext(sharedLibrary.jsDispatcher) {
        // Creation waits on the JS dispatcher until V8 is initialized.
        val v8 = sharedLibrary.awaitInitializedV8()
        val editor = AndroidNewableGoalDetailEditor.createInstance(
            v8,
            categoryDetails!!.categoryId,
            categoryDetails.month.atDay(1),
        )
        IGoalDetailEditor.from(editor)
    }

    private fun reEmit() {
        reEmitChannel.tryEmit(Unit)
    }

    /**
     * reload and refresh both only send the re-emit signal, and neither rebuilds the editor.
     */
    fun reload() {
        reEmit()
    }

    fun refresh() {
        reEmit()
    }

    class EditorState(val editor: IGoalDetailEditor)
}
