/*
 * Wraps a JavaScript view-state model held as a V8Object and exposes its JS functions as suspend
 * calls. Each call switches to a V8 dispatcher with withContext and runs the named JS function
 * there. The returned value becomes a Kotlin object through a static factory method found by
 * reflection. The two getters do that lookup themselves, while submit hands the result to a
 * ReturnConverter through suspendFromJs. Instances come only from the companion's fromV8Object,
 * because the constructor is protected.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlinx.coroutines.withContext

open class FamilyInviteMemberViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {
    override suspend fun getState(): FamilyInviteMemberViewState {
        val jsFuncName = "getState"
        val args: Array<Any?> = emptyArray()

        return withContext(v8Object.runtime.dispatcher()) {
            // Handles created while this manager is active are released in the finally block,
            // whether the call returns or throws.
            val mm: MemoryManager = MemoryManager(v8Object.runtime)
            try {
                val res = v8Object.executeJSFunction(jsFuncName, *args)
                        ?.let { replaceUndefinedWithNull(it) }

                val where = FamilyInviteMemberViewState::class

                if (res != null) {
                    if (where !in arrayOf<kotlin.reflect.KClass<*>>(
                                    Int::class,
                                    String::class,
                                    Boolean::class
                            )) {
                        // Non-primitive results are converted through a factory method of the expected type
                        val packageName = where.qualifiedName ?: ""

                        // A factory declared by the returned JS object itself is tried first, and
                        // a result that is not a V8Object goes straight to the fallbacks.
                        var returnType = (res as? V8Object)
                                ?.let { declaredTypeFactoryMethod(it, packageName) }

                        if (returnType == null) {
                            // getMethod throws NoSuchMethodException when there is no static
                            // fromV8Object(V8Object), and that exception becomes null here.
                            returnType = try {
                                where.java.getMethod(
                                        "fromV8Object",
                                        V8Object::class.java
                                )
                            } catch (e: Exception) {
                                null
                            }

                            if (returnType == null) {
                                // String is tried before Long, and the first getByRawValue
                                // overload found ends the loop.
                                for (paramType in listOf(String::class.java, Long::class.java)) {

                                    try {
                                        returnType = where
                                                .java.getMethod("getByRawValue", paramType)
                                        break
                                    } catch (e: Exception) {
                                        continue
                                    }
                                }

                                if (returnType == null) {
                                    throw IllegalArgumentException("No converter for type $where")
                                }
                            }
                        }

                        // invoke with a null receiver needs a static method, which the @JvmStatic
                        // factories provide.
                        return@withContext returnType.invoke(null, res) as FamilyInviteMemberViewState
                    }

                    return@withContext res as FamilyInviteMemberViewState
                }

                // A null result, after replaceUndefinedWithNull, ends up here as an exception,
                // because getState's return type is non-nullable.
                return@withContext throw NullPointerException("Null or undefined value returned from non-nullable V8 function $jsFuncName")
            } finally {
                mm.release()
            }
        }
    }

    override suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        val jsFuncName = "getViewStateModelForIdentifier"

        val args: Array<Any?> = arrayOf(identifier)

        // Unlike getState, a null JS result is returned as null instead of throwing.
        return withContext(v8Object.runtime.dispatcher()) {
            (v8Object.executeJSFunction(jsFuncName, *args) as V8Object?)
                    ?.let { replaceUndefinedWithNull(it) }
                    ?.let {

                        // The lookup key here is the simple name, not the qualified name used in
                        // getState.
                        val packageName = ViewStateModel::class.simpleName ?: ""

                        val returnType = declaredTypeFactoryMethod(it, packageName) ?: run {
                            (try {
                                ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            }) ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                        }

                        returnType.invoke(null, it) as ViewStateModel?
                    }
        }
    }

    open suspend fun submit(): ValidationErrorCollection {
        val jsFuncName = "submit"
        val args: Array<Any?> = emptyArray()

        return withContext(v8.dispatcher()) {
            // The JS submit function runs only after waitForCriticalTasks returns.
            V8SharedLibrary.waitForCriticalTasks()

            val v8Args = toV8Args(args)
            @Suppress("UNCHECKED_CAST")
            val converter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java))
                converters.viewState as ReturnConverter<ValidationErrorCollection>
            else
                converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
            val res = try {
                suspendFromJs(v8Object, jsFuncName, converter, *v8Args)
            } finally {
                // The argument arrays are closed only after the JS call has returned or thrown.
                closeArrays(v8Args)
            }
            res
        }
    }

    companion object {
        private val jsClassName: String = "ynab_mobile_exposed.viewStateModels.FamilyInviteMemberViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): FamilyInviteMemberViewStateModel = FamilyInviteMemberViewStateModel(v8Object)
    }
}
