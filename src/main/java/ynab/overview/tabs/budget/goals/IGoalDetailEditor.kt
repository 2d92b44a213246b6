/*
 * Gives goal-editing screens one interface over two editor types from the shared library. Each
 * companion factory wraps the given editor in an anonymous object that forwards every call to it,
 * so callers can hold either kind as an IGoalDetailEditor. Only getViewStateSections reshapes
 * data, turning the editor's structured list of view-state models into sections. The wrapper keeps
 * no state of its own, so any rules on call order come from the wrapped editor.
 */
package ynab.overview.tabs.budget.goals

import ynab.sharedlibrary.v8.AndroidNewableGoalDetailEditor
import ynab.sharedlibrary.v8.GoalDetailEditor
import ynab.sharedlibrary.v8.GoalDetailEditorViewState
import ynab.sharedlibrary.v8.GoalTypeSelector
import ynab.sharedlibrary.v8.ValidationErrorCollection
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateSection
import ynab.sharedlibrary.v8.viewStateSections

interface IGoalDetailEditor {
    suspend fun deleteGoal(): ValidationErrorCollection

    suspend fun getViewStateSections(): List<ViewStateSection>

    /**
     * Null when the editor has no model for the identifier.
     */
    suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel?

    suspend fun save(): ValidationErrorCollection

    /**
     * Not suspending, unlike the other methods, because the adapters only read a property of the
     * editor.
     */
    fun getGoalTypeSelector(): GoalTypeSelector

    suspend fun getEditorViewState(): GoalDetailEditorViewState

    companion object {
        /**
         * Kotlin picks between the two overloads by the static type of the argument, and their
         * bodies differ only in that type.
         */
        fun from(editor: AndroidNewableGoalDetailEditor) = object : IGoalDetailEditor {
            override suspend fun deleteGoal(): ValidationErrorCollection {
                return editor.deleteGoal()
            }

            override suspend fun getViewStateSections(): List<ViewStateSection> {
                // Sections are rebuilt from the structured list on each call, not cached.
                return editor.getViewStateModelsAsStructuredList().viewStateSections()
            }

            override suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
                return editor.getViewStateModelForIdentifier(identifier)
            }

            override suspend fun save(): ValidationErrorCollection {
                return editor.save()
            }

            override fun getGoalTypeSelector(): GoalTypeSelector {
                return editor.goalTypeSelector
            }

            override suspend fun getEditorViewState(): GoalDetailEditorViewState {
                return editor.getEditorViewState()
            }
        }

        /**
         * Same forwarding as the overload above, for the other editor type.
         */
        fun from(editor: GoalDetailEditor) = object : IGoalDetailEditor {
            override suspend fun deleteGoal(): ValidationErrorCollection {
                return editor.deleteGoal()
            }

            override suspend fun getViewStateSections(): List<ViewStateSection> {
                return editor.getViewStateModelsAsStructuredList().viewStateSections()
            }

            override suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
                return editor.getViewStateModelForIdentifier(identifier)
            }

            override suspend fun save(): ValidationErrorCollection {
                return editor.save()
            }

            override fun getGoalTypeSelector(): GoalTypeSelector {
                return editor.goalTypeSelector
            }

            override suspend fun getEditorViewState(): GoalDetailEditorViewState {
                return editor.getEditorViewState()
            }
        }
    }
}
