/*
 * Wraps a JavaScript view-state model in V8, and getState calls its "getState" function to produce
 * a FamilyMemberDetailItemViewState; the protected constructor leaves fromV8Object as the outside
 * way to create one.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyMemberDetailItemViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    override suspend fun getState(): FamilyMemberDetailItemViewState = v8Object.invokeFunction("getState")

companion object {
    private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.FamilyMemberDetailItemViewStateModel"
    @JvmStatic
    fun fromV8Object(v8Object: V8Object): FamilyMemberDetailItemViewStateModel = FamilyMemberDetailItemViewStateModel(v8Object)
}
}
