/*
 * Wraps a JavaScript view-state model held in a V8Object. It reads entityId straight from the
 * object's property and passes getState through to the script's own getState function.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class RecentMovesGroupRowViewStateModel protected constructor(
    v8Object: V8Object
) : RecentMovesRowBaseViewStateModel(v8Object) {
    open val entityId: String
        get() = v8Object.getString("entityId")

    /**
     * Narrows the base return type to the group-row view state.
     */
    override suspend fun getState(): RecentMovesGroupRowViewState =
        v8Object.invokeFunction("getState")

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.RecentMovesGroupRowViewStateModel"

        // Public way to build an instance, since the constructor is protected.
        @JvmStatic
        fun fromV8Object(v8Object: V8Object) = RecentMovesGroupRowViewStateModel(v8Object)
    }

}
