/*
 * Adds a shortcut that reads `goalDescription` from the editor's current view state.
 */
package ynab.sharedlibrary.v8

public suspend fun BudgetEditModeGoalEditor.getGoalDescription() = this.getEditorViewState().goalDescription
