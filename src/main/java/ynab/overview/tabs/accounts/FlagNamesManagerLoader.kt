/*
 * Creates a flag-names manager, suspending until the model's shared library has an initialized V8
 * instance.
 */
package ynab.overview.tabs.accounts

import ynab.sharedlibrary.v8.FlagNamesManager

class FlagNamesManagerLoader(private val model: TransactionsListViewModel) {
    suspend fun load(): FlagNamesManager = with(model.sharedLibrary) {
        FlagNamesManager.createInstance(awaitInitializedV8())
    }
}
