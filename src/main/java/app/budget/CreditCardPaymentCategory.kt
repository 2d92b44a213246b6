/*
 * Category subtype that takes every base field plus a debtAccountId and passes the base fields up
 * to Category, so it shares Category's id and sort order.
 */
package app.budget

import kotlinx.datetime.LocalDate

data class CreditCardPaymentCategory(
    override val categoryId: String,
    override val name: String,
    override val isHidden: Boolean,
    override val categoryGroup: CategoryGroup,
    override val sortPriority: Long,
    override val targetCreationDate: LocalDate?,
    override val targetAmount: Long?,
    val debtAccountId: String
) : Category(categoryId, name, isHidden, categoryGroup, sortPriority, targetCreationDate, targetAmount)
