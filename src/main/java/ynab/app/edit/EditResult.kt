package ynab.app.edit

/**
 * The result of a transaction edit
 *
 * @param categoryEditResult - The category balance changes caused by the edit
 * @param transactionId - The id of the edited transaction, if any
 */
class EditResult(
    val categoryEditResult: CategoryEditResult,
    private val transactionId: String?,
)
