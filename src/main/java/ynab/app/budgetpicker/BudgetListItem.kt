/*
 * Defines the row kinds of a budget list as a sealed set, each giving a key; label and header rows
 * use their text as the key.
 */
package ynab.app.budgetpicker

sealed interface BudgetListItem {
  val key: String

  data class LabelItem(
    val text: String,
  ) : BudgetListItem {
    override val key: String
      get() = text
  }

  data class HeaderItem(
    val text: String,
  ) : BudgetListItem {
    override val key: String
      get() = text
  }

  data class BudgetItem(
    val name: String,
    val timestamp: String?,
    val isDownloaded: Boolean,
    val isHighlighted: Boolean,
    val budgetVersionId: String,
  ) : BudgetListItem {
    /**
     * Keyed by version id, so budgets sharing a name still get distinct keys.
     */
    override val key: String
      get() = budgetVersionId
  }
}
