/*
 * Checks an action name against a fixed, case-sensitive set of six allowed action strings.
 */
package ynab.sharedlibrary

object ActionValidator {
    private val allowedActions = setOf(
        "save",
        "delete",
        "approve",
        "reject",
        "enterNow",
        "unmatch"
    )

    fun isAllowedAction(action: String) : Boolean = allowedActions.contains(action)
}
