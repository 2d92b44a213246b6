/*
 * Pairs a nullable title and action with a destructive title and action that default to null.
 */
package ynab.app.transaction

internal data class ButtonsState(
    val title: Int?,
    val action: Action?,
    val destructiveTitle: Int? = null,
    val destructiveAction: Action? = null
)
