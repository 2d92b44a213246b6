/*
 * Abstract base for recent-moves row models that wrap a V8Object; getState must return a
 * RecentMovesRowBaseViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

abstract class RecentMovesRowBaseViewStateModel : MoneyMovesRowBaseViewStateModel {
    protected constructor(v8Object: V8Object) : super(v8Object)

    abstract override suspend fun getState(): RecentMovesRowBaseViewState
}
