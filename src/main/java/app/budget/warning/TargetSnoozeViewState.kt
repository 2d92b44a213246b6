/*
 * Pairs two flags, allowedThisMonth and snoozedThisMonth, as a value type with data-class
 * equality.
 */
package app.budget.warning

data class TargetSnoozeViewState(
    val allowedThisMonth: Boolean,
    val snoozedThisMonth: Boolean,
)
