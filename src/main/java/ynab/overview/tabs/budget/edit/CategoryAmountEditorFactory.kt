/*
 * Builds CategoryAmountEditor instances. Both methods pass the same formatter flow and shared
 * library straight to the constructor, so they give identical results.
 */
package ynab.overview.tabs.budget.edit

import app.currency.CurrencyFormatter
import kotlinx.coroutines.flow.Flow
import ynab.sharedlibrary.v8.V8SharedLibrary

object CategoryAmountEditorFactory {

    fun createEditor(
        amountFormatter: Flow<CurrencyFormatter>,
        sharedLibrary: V8SharedLibrary
    ): CategoryAmountEditor {

        return CategoryAmountEditor(amountFormatter, sharedLibrary)
    }

    /**
     * Returns a new editor on every call, and no instance is cached.
     */
    fun createAmountEditor(
        amountFormatter: Flow<CurrencyFormatter>,
        sharedLibrary: V8SharedLibrary
    ): CategoryAmountEditor {

        return CategoryAmountEditor(
            amountFormatter,
            sharedLibrary
        )
    }
}
