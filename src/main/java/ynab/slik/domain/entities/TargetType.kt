/*
 * Lists the kinds of category funding target; CategoryMonth checks only TargetBalanceOnDate by
 * name.
 */
package ynab.slik.domain.entities

enum class TargetType {
    MonthlyFunding,
    TargetBalance,
    TargetBalanceOnDate,
    Needed,
    DebtPayment
}
