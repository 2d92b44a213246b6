/*
 * Lists five kinds of loan transaction entries as enum constants.
 */
package ynab.shared_library_ui.loan

enum class LoanTransaction {
    Item,
    SubItem,
    Month,
    Separator,
    Progress
}
