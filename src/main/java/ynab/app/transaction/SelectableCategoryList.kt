/*
 * Turns either a single optional category or a list of splits into a list of selectable
 * categories.
 */
package ynab.app.transaction

import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.transactionmanager.Split
import ynab.utils.Either

internal fun Either<SelectableCategory?, List<Split>>.toSelectableCategories(): List<SelectableCategory> {
    // A null Left yields an empty list, and splits that createFromSplit maps to null are dropped.
    return when (this) {
        is Either.Left ->
            listOfNotNull(this.value)
        is Either.Right ->
            this.value.mapNotNull { SelectableCategory.createFromSplit(it) }
    }
}
