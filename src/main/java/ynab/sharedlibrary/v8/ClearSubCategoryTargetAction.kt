/*
 * Builds a JS ClearSubCategoryTargetAction inside a V8 runtime and runs its perform function.
 * perform returns a promise, which is turned into a Result holding Unit or a
 * ClearSubCategoryTargetActionError. createInstance supplies the default entity manager as the
 * only constructor argument.
 */
package ynab.sharedlibrary.v8

import app.result.Result2 as Result

open class ClearSubCategoryTargetAction protected constructor(
    v8: com.eclipsesource.v8.V8,
    vararg args: Any?,
) : ynab.sharedlibrary.v8.V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {
    open suspend fun perform(subCategoryId: String): Result<Unit, ynab.sharedlibrary.v8.ClearSubCategoryTargetActionError> {
        val __jsFnName: String = "perform"
        return v8Object.invokeResultPromise<Unit, ynab.sharedlibrary.v8.ClearSubCategoryTargetActionError>(__jsFnName, subCategoryId)
    }

    companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.features.ClearSubCategoryTargetAction"

        fun createInstance(v8: com.eclipsesource.v8.V8): ynab.sharedlibrary.v8.ClearSubCategoryTargetAction {
            // The entity manager handle is only needed while the JS object is being constructed
            val _cleanups = CleanupList()
            val entityManager = _cleanups.add(ynab.sharedlibrary.v8.V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8))
            val obj = ynab.sharedlibrary.v8.ClearSubCategoryTargetAction(v8, entityManager)
            // Closes every handle queued on _cleanups (here only the entity manager) once the
            // constructor has run, then empties the list.
            _cleanups.release()
            return obj
        }
    }
}
