/*
 * Builds the delete-category confirmation dialogs and a category count message as StringResolver
 * extensions that look up localized, pluralized text. Each delete dialog pairs a title pluralized
 * by the selection size with a body, a confirm label tied to ConfirmRequest and a cancel label
 * tied to DenyRequest. The variants differ in their body text and in the boolean passed between
 * those actions.
 */
package ynab.app.workflows.category

import ynab.app.ArrayIds
import ynab.app.StringIds2
import ynab.app.category.CategoryDeleteAction
import ynab.app.edit.SelectableCategory
import ynab.ui_utils.StringResolver
import ynab.utils.ConfirmationMessage
import ynab.utils.Message

/**
 * The body names only the first category and is pluralized by the list size, followed by a blank
 * line and the shared warning. first() throws NoSuchElementException on an empty list.
 */
fun StringResolver.deleteCategoriesDialog(categories: List<SelectableCategory>): ConfirmationMessage<CategoryDeleteAction> {
    return ConfirmationMessage(
        getQuantityString2(
            ArrayIds.deleteCategoriesTitle,
            categories.size,
        ),
        getQuantityFormattedString(
            ArrayIds.deleteCategoriesMessage,
            categories.size,
            categories.first().name.orEmpty(),
        ) + "\n\n" + getString(StringIds2.deleteCategoriesWarning),
        getString(StringIds2.deleteButton),
        CategoryDeleteAction.ConfirmRequest,
        true,
        getString(StringIds2.cancelButton),
        CategoryDeleteAction.DenyRequest,
    )
}

/**
 * Here categories only sets the title's plural form. The body names the replacement category and
 * the transaction count instead of any deleted category.
 */
fun StringResolver.deleteCategoriesReplacementDialog(
    categories: List<SelectableCategory>,
    transactionCount: Long,
    replacementCategory: SelectableCategory,
): ConfirmationMessage<CategoryDeleteAction> {
    return ConfirmationMessage(
        getQuantityString2(
            ArrayIds.deleteCategoriesTitle,
            categories.size,
        ),
        (
            getFormattedString(
                StringIds2.reassignTransactionsMessage,
                replacementCategory.name.orEmpty(),
                transactionCount,
            ) + "\n\n" + getString(StringIds2.deleteCategoriesWarning)
        ),
        getString(StringIds2.deleteButton),
        CategoryDeleteAction.ConfirmRequest,
        true,
        getString(StringIds2.cancelButton),
        CategoryDeleteAction.DenyRequest,
    )
}

/**
 * Unlike the other dialogs, this one uses its own title and confirm strings, appends the
 * transaction count below the message and passes false where the others pass true. It also calls
 * first(), so it needs a non-empty list.
 */
fun StringResolver.deleteCategoriesWithTransactionsDialog(
    categories: List<SelectableCategory>,
    transactionCount: Long,
): ConfirmationMessage<CategoryDeleteAction> {
    return ConfirmationMessage(
        getQuantityString2(
            ArrayIds.deleteCategoriesWithTransactionsTitle,
            categories.size,
        ),
        (
            getQuantityFormattedString(
                ArrayIds.deleteCategoriesWithTransactionsMessage,
                categories.size,
                categories.first().name.orEmpty(),
            ) + "\n\n" + getFormattedString(StringIds2.transactionCountMessage, transactionCount)
        ),
        getString(StringIds2.deleteCategoriesWithTransactionsConfirm),
        CategoryDeleteAction.ConfirmRequest,
        false,
        getString(StringIds2.cancelButton),
        CategoryDeleteAction.DenyRequest,
    )
}

/**
 * The body is only the warning, so no category name is read and an empty list does not throw.
 */
fun StringResolver.deleteCategoriesSimpleDialog(categories: List<SelectableCategory>): ConfirmationMessage<CategoryDeleteAction> {
    return ConfirmationMessage(
        getQuantityString2(
            ArrayIds.deleteCategoriesTitle,
            categories.size,
        ),
        getString(StringIds2.deleteCategoriesWarning),
        getString(StringIds2.deleteButton),
        CategoryDeleteAction.ConfirmRequest,
        true,
        getString(StringIds2.cancelButton),
        CategoryDeleteAction.DenyRequest,
    )
}

/**
 * The title and detail are both pluralized by the same count.
 */
fun StringResolver.categoryCountMessage(categoryCount: Int) =
    Message(
        title = getQuantityString2(ArrayIds.categoryCountTitle, categoryCount),
        detail = getQuantityString2(ArrayIds.categoryCountDetail, categoryCount),
    )
