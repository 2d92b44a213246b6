package ynab.family

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.ViewStateModel

class GetFamilyViewStateModelUseCase(jsDispatcher: CoroutineDispatcher, private val factory: FamilyFactory) {

    private val dispatcher: CoroutineDispatcher = jsDispatcher
    private lateinit var manager: FamilyManager

    /**
     * Manager creation and the lookup both run on the injected dispatcher; the result is the
     * general ViewStateModel (null when none has that identifier), so any narrower type needs a cast.
     */
    suspend fun execute(identifier: String): ViewStateModel? = withContext(dispatcher) {
        // The manager is created lazily on first use and reused afterwards
        if (!::manager.isInitialized) {
            manager = factory.getOrCreateManager()
        }
        return@withContext manager.getViewStateModelForIdentifier(identifier)
    }

    suspend operator fun invoke(identifier: String): ViewStateModel? = execute(identifier)
}
