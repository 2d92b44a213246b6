package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Unfocus the amount field when edit date pressed.
 */
fun sideEffects104(actions: Flow<Action.EditDate>): Flow<Action.AmountFocus> =

     actions.map { Action.AmountFocus(AmountFocusType.UNFOCUS) }
