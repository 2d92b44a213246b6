/*
 * Exposes a JavaScript view-state object inside a V8 runtime to Kotlin, with each suspend method
 * calling the JS function of the same name and converting its result. Instances come from
 * createInstance, which passes an identifier and a default entity manager to the JS constructor.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8

/**
 * The constructor is protected, so outside code builds instances through createInstance; args are
 * forwarded unchanged as the JS constructor arguments.
 */
open class CategoryMoneyMovesManager protected constructor(
    v8: V8,
    vararg args: Any?
) : ynab.sharedlibrary.v8.V8SharedLibraryLiveNewableObject(v8, "ynab_mobile_exposed.viewStateModels.CategoryMoneyMovesManager", *args)
{

    // Throws if the JS side returns null or undefined.
    open suspend fun getEmptyView(): EmptyStateMessageViewStateModel =
        v8Object.invokeAttachedObjectFunction<EmptyStateMessageViewStateModel>("getEmptyView")

    open suspend fun getTitle(): String = invokeStringFunction("getTitle")

    // Returns null if the JS side returns null or undefined.
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? =
        v8Object.invokeAttachedObjectFunction<ViewStateModel?>("getViewStateModelForIdentifier", identifier)

    open suspend fun getViewStates(): List<ViewState> = invokeListFunction<ViewState>("getViewStates")

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.CategoryMoneyMovesManager"
        
        fun createInstance(v8: V8, mscbId: String): CategoryMoneyMovesManager {
            val cleanupList = CleanupList()
            val defaultEntityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8).apply { cleanupList.add(this) }
            
            val manager = CategoryMoneyMovesManager(v8, mscbId, defaultEntityManager)
            // Release runs only after construction, so the entity manager is still held while the
            // JS constructor receives it.
            cleanupList.release()
            return manager
        }
    }

}
