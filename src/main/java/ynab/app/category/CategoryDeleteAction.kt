package ynab.app.category

import java.io.Serializable
import ynab.app.edit.SelectableCategory

/**
 * What the delete flow's dialogs and category chooser send to CategoryDeleteViewModel. Serializable,
 * because ProceedOrCancelDialogFragment carries its actions in a serialized result map.
 */
sealed class CategoryDeleteAction : Serializable {
    /** The category that takes over the deleted categories' transactions and money. */
    data class SetRecategorization(val category: SelectableCategory) : CategoryDeleteAction()
    data object ConfirmRequest : CategoryDeleteAction()
    data object DenyRequest : CategoryDeleteAction()
}
