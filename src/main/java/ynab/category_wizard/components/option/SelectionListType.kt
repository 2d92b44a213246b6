/*
 * Tells apart lists that allow one selected option from lists that allow several.
 */
package ynab.category_wizard.components.option

enum class SelectionListType { SINGLE, MULTIPLE }
