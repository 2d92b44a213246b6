/*
 * Exposes a JavaScript sub-category row view-state model, held in a V8 object, to Kotlin as
 * suspend calls. Each method calls the JS function of the same name on that object with its
 * arguments in order and returns the result as the declared Kotlin type. setName returns a
 * validation error collection, the canMove checks return a Boolean, and the move and pin handlers
 * return nothing.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SubCategoryRowViewStateModel protected constructor(v8Object: V8Object): ViewStateModel(v8Object) {
    companion object {
        private val jsClassName = "ynab_mobile_exposed.viewStateModels.SubCategoryRowViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): SubCategoryRowViewStateModel {
            return SubCategoryRowViewStateModel(v8Object)
        }
    }

    override suspend fun getState(): SubCategoryRowViewState {
        return v8Object.invokeFunction<SubCategoryRowViewState>("getState", *arrayOf())
    }

    open suspend fun remove(): CategoryRemovalFlow {
        // Takes no arguments and goes through invokeAttachedObjectFunction rather than the plain
        // invokeFunction that getState uses.
        return v8Object.invokeAttachedObjectFunction<CategoryRemovalFlow>("remove", *arrayOf())
    }

    open suspend fun setName(name: String): ValidationErrorCollection {
        return  invokeValidationErrorCollectionFunction("setName",  *arrayOf(name))
    }

    open suspend fun canMoveAbove(relativeRowIdentifier: String): Boolean {
        return  invokeBooleanFunction("canMoveAbove",  *arrayOf(relativeRowIdentifier))
    }

    open suspend fun canMoveBelow(relativeRowIdentifier: String): Boolean {
        return  invokeBooleanFunction("canMoveBelow",  *arrayOf(relativeRowIdentifier))
    }

    open suspend fun onMoveAbove(relativeRowIdentifier: String) {
        return  invokeVoidFunction("onMoveAbove",  *arrayOf(relativeRowIdentifier))
    }

    open suspend fun onMoveBelow(relativeRowIdentifier: String) {
        return  invokeVoidFunction("onMoveBelow",  *arrayOf(relativeRowIdentifier))
    }

    open suspend fun onPinned() {
        return  invokeVoidFunction("onPinned",  *arrayOf())
    }

    open suspend fun onUnpinned() {
        return  invokeVoidFunction("onUnpinned",  *arrayOf())
    }
}
