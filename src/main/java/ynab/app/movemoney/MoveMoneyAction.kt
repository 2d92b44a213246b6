/*
 * Lists the actions the move-money screen can receive: three payload-free data objects, plus
 * classes that carry a keypad event or a chosen category.
 */
package ynab.app.movemoney

import ynab.app.edit.LegacyKeypad
import ynab.app.edit.SelectableCategory

sealed class MoveMoneyAction {

    data object SwapCategories : MoveMoneyAction()

    data object HandleCategoryTo : MoveMoneyAction()

    data object HandleCategoryFrom : MoveMoneyAction()

    class HandleKeypadEvent(val event: LegacyKeypad.KeypadEvent) : MoveMoneyAction()

    class SelectFromCategory(val category: SelectableCategory) : MoveMoneyAction()

    class SelectToCategory(val category: SelectableCategory) : MoveMoneyAction()
}
