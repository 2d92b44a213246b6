/*
 * Typed view of a subcategory's stored fields, adding derived values: goal month, debt-account
 * flag and hidden flag.
 */
package ynab.sharedlibrary.budgetEntities

import java.time.LocalDate
import java.time.YearMonth
import ynab.sharedlibrary.common.MappedBudgetEntity

class SubCategory : MappedBudgetEntity() {
    companion object

    val accountId: String? get() = fields["accountId"] as String?

    val name: String get() = fields["name"] as String

    val goalTargetDate: LocalDate? get() = getLocalDateField("goalTargetDate")

    /**
     * The day is dropped, so a target on the 15th of March yields March of that year. The result
     * is null when no date is stored.
     */
    val goalTargetMonth: YearMonth? get() = goalTargetDate?.let { YearMonth.of(it.year, it.month) }

    val goalType: String? get() = fields["goalType"] as String?

    val internalName: String get() = fields["internalName"] as String

    val note: String? get() = fields["note"] as String?

    val pinnedIndex: Long? get() = fields["pinnedIndex"] as Long?

    val type: String get() = fields["type"] as String

    /**
     * Only the exact type string DBT counts.
     */
    val isDebtPaymentAccount: Boolean get() = this.type == "DBT"

    /**
     * Any stored value other than 1 counts as not hidden.
     */
    val isHidden: Boolean get() = getIntField("isHidden") == 1
}
