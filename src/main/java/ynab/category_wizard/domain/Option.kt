/*
 * One choosable entry with an id, display text and a selection flag.
 */
package ynab.category_wizard.domain

data class Option(val id: String, val text: String, val isSelected: Boolean)
