/*
 * Wraps a JavaScript view-state model object living in the V8 runtime and exposes its functions as
 * suspending Kotlin calls. getState calls the JS getState with no arguments. saveChanges runs on
 * the V8 dispatcher, first waits for critical tasks, then calls the JS saveChanges through
 * suspendFromJs and converts its result into a ValidationErrorCollection.
 */
package ynab.sharedlibrary.v8

open class FamilyEditNameViewStateModel protected constructor(v8Object: com.eclipsesource.v8.V8Object) :
        ynab.sharedlibrary.v8.ViewStateModel(v8Object) {
    public override suspend fun getState(): ynab.sharedlibrary.v8.FamilyEditNameViewState {
        val parameters = emptyArray<kotlin.Any>()
        return v8Object.invokeFunction<ynab.sharedlibrary.v8.FamilyEditNameViewState>("getState", *parameters)
    }

    @Suppress("UNCHECKED_CAST")
    public open suspend fun saveChanges(): ynab.sharedlibrary.v8.ValidationErrorCollection {
        val parameters = emptyArray<kotlin.Any>()
        return kotlinx.coroutines.withContext(dispatcher(v8)) {
            // The save is only issued after V8SharedLibrary.waitForCriticalTasks returns.
            ynab.sharedlibrary.v8.V8SharedLibrary.waitForCriticalTasks()
            val v8Args = parameters.toV8Args()
            val result = suspendFromJs(v8Object,
                "saveChanges",
                if (ynab.sharedlibrary.v8.ViewState::class.java.isAssignableFrom(ynab.sharedlibrary.v8.ValidationErrorCollection::class.java)) {
                    converters.viewState as ynab.sharedlibrary.v8.ReturnConverter<ynab.sharedlibrary.v8.ValidationErrorCollection>
                } else {
                    converters.validationErrorCollectionReturnConverter as ynab.sharedlibrary.v8.ReturnConverter<ynab.sharedlibrary.v8.ValidationErrorCollection>
                },
                *v8Args
            )
            // Releases the V8 arrays built by toV8Args, only after the suspended call has produced
            // its result.
            v8Args.closeArrays()
            result
        }
    }

    public companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.viewStateModels.FamilyEditNameViewStateModel"

        /**
         * The constructor is protected, so callers outside subclasses obtain instances through
         * this factory.
         */
        @kotlin.jvm.JvmStatic
        public fun fromV8Object(v8Object: com.eclipsesource.v8.V8Object): FamilyEditNameViewStateModel =
                ynab.sharedlibrary.v8.FamilyEditNameViewStateModel(v8Object)
    }
}
