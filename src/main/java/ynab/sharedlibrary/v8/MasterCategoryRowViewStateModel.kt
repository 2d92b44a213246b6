/*
 * Wraps a JavaScript view-state object for a master category row, which is reached only through
 * the companion's fromV8Object because the constructor is protected. Every method forwards by
 * function name to the wrapped V8Object, passing its arguments as an array. The results come back
 * as view state, a string, validation errors, a boolean, nothing, or a removal flow object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MasterCategoryRowViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    companion object {
        private val jsClassName: String = "ynab_mobile_exposed.viewStateModels.MasterCategoryRowViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): MasterCategoryRowViewStateModel {
            return MasterCategoryRowViewStateModel(v8Object)
        }
    }

    override suspend fun getState(): MasterCategoryRowViewState {
        // Narrows the inherited return type to MasterCategoryRowViewState by asking the JS side to
        // produce that type.
        return v8Object.invokeFunction<MasterCategoryRowViewState>("getState")
    }

    open suspend fun createDraftSubCategory(): String {
        return this.invokeStringFunction("createDraftSubCategory", arrayOf())
    }

    open suspend fun setName(name: String): ValidationErrorCollection {
        // Validation problems come back as a collection rather than an exception, so callers
        // inspect it to learn whether the name was accepted.
        return this.invokeValidationErrorCollectionFunction("setName", arrayOf(name))
    }

    open suspend fun canMoveAbove(relativeRowIdentifier: String): Boolean {
        // Asks the JS side whether this row may be placed above the row named by
        // relativeRowIdentifier, the same identifier onMoveAbove takes.
        return this.invokeBooleanFunction("canMoveAbove", arrayOf(relativeRowIdentifier))
    }

    open suspend fun onMoveAbove(relativeRowIdentifier: String) {
        this.invokeVoidFunction("onMoveAbove", arrayOf(relativeRowIdentifier))
    }

    open suspend fun canMoveBelow(relativeRowIdentifier: String): Boolean {
        return this.invokeBooleanFunction("canMoveBelow", arrayOf(relativeRowIdentifier))
    }

    open suspend fun onMoveBelow(relativeRowIdentifier: String) {
        this.invokeVoidFunction("onMoveBelow", arrayOf(relativeRowIdentifier))
    }

    open suspend fun remove(): CategoryRemovalFlow {
        // Hands back a CategoryRemovalFlow object from the JS result instead of a plain value.
        return v8Object.invokeAttachedObjectFunction<CategoryRemovalFlow>("remove")
    }
}
