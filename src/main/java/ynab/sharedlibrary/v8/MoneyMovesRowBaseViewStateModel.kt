/*
 * Abstract base for money-moves row view state models, adding nothing to ViewStateModel.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

abstract class MoneyMovesRowBaseViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
}
