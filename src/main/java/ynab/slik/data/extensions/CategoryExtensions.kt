/*
 * Builds a budget Category from flat stored fields and picks the subtype from two of them. A
 * credit card payment category is made only when type is "DBT" and debtAccountId is non-null.
 * Every other case, including "DBT" with a null account id, gives a spending category. A non-null
 * targetCreationDate must be an ISO date such as "2024-03-01", or LocalDate.parse throws.
 */
package ynab.slik.data.extensions

import kotlinx.datetime.LocalDate
import app.budget.Category
import app.budget.CategoryGroup
import app.budget.CreditCardPaymentCategory
import app.budget.SpendingCategory

/**
 * Category companion extensions
 */
fun Category.Companion.createCategory(
    categoryId: String,
    categoryName: String,
    categoryGroup: CategoryGroup,
    isHidden: Boolean,
    sortPriority: Long,
    targetCreationDate: String?,
    targetAmount: Long?,
    type: String?,
    debtAccountId: String?
): Category = if (
    type == "DBT" && debtAccountId != null
) {
    // The smart cast from the condition lets debtAccountId be passed here as a non-null value.
    CreditCardPaymentCategory(
        categoryId = categoryId,
        name = categoryName,
        isHidden = isHidden,
        categoryGroup = categoryGroup,
        sortPriority = sortPriority,
        targetCreationDate = targetCreationDate?.let { LocalDate.parse(it) },
        targetAmount = targetAmount,
        debtAccountId = debtAccountId
    )
} else {
    // This branch drops the type and debtAccountId fields.
    SpendingCategory(
        categoryId = categoryId,
        name = categoryName,
        isHidden = isHidden,
        categoryGroup = categoryGroup,
        sortPriority = sortPriority,
        targetCreationDate = targetCreationDate?.let { LocalDate.parse(it) },
        targetAmount = targetAmount
    )
}
