/*
 * Identifies a category by id; isDebt is nullable, so debt status may be unknown.
 */
package ynab.app.movemoney

data class MoveMoneyCategory(val id: String, val isDebt: Boolean?)
