/*
 * Reports whether the welcome screen should show, by asking a FamilyManager on the injected
 * dispatcher.
 */
package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager

internal class GetShouldShowWelcomeScreenUseCase(
    private val jsDispatcher: CoroutineDispatcher,
    private val factory: FamilyFactory
) {
    private var manager: FamilyManager? = null

    suspend fun execute(): Boolean =
        withContext(jsDispatcher) {
            // The manager is fetched from the factory just once per instance and then reused from
            // the field.
            val familyManager = manager
                ?: factory.getOrCreateManager().also { manager = it }

            familyManager.getShouldShowWelcomeScreen()
        }
}
