/*
 * Edit-name actions: a name change, an alert dismissal and a submit, and all but the dismissal
 * carry an identifier.
 */
package ynab.family

sealed interface EditNameAction {
    data class UpdatedName(
        val identifier: String,
        val name: String,
    ) : EditNameAction

    data object DismissedAlert : EditNameAction

    data class PressedSubmit(
        val identifier: String,
    ) : EditNameAction
}
