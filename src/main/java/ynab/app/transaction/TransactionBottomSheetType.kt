/*
 * Selects which content BottomSheetContent shows inside the transaction sheet.
 */
package ynab.app.transaction

enum class TransactionBottomSheetType { CATEGORY, FLAG }
