/*
 * Maps three special categories to fixed internal name strings, each held in internalName.
 */
package ynab.slik.domain.repository

enum class CategoryInternalName(val internalName: String) {
    READY_TO_ASSIGN(internalName = "Category/__ImmediateIncome__"),
    NONE(internalName = "Category/__None__"),
    SPLIT(internalName = "Category/__Split__")
}
