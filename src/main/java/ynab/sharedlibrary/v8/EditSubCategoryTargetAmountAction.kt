/*
 * Lets Kotlin code call the `perform` method of a JavaScript class running in a V8 runtime and get
 * back a typed Result. `perform` switches to the dispatcher for the object's runtime and awaits
 * the JS call. It then reads the returned object's "ok" flag and "value" field. An ok result
 * becomes `ok(Unit)`; otherwise the value is turned into an
 * `EditSubCategoryTargetAmountActionError` through a chain of reflective converters. Handles
 * created while reading are freed, together with the result object, in a finally block, and
 * `createInstance` supplies a default entity manager as the constructor argument.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import java.lang.reflect.Method
import kotlinx.coroutines.withContext
import app.result.Result2 as Result
import app.result.err
import app.result.ok

/**
 * The constructor is protected, so outside code gets instances through `createInstance` or a
 * subclass.
 */
public open class EditSubCategoryTargetAmountAction : V8SharedLibraryLiveNewableObject {
    protected constructor(v8: V8, vararg args: Any?) : super(v8,
            "ynab_mobile_exposed.features.EditSubCategoryTargetAmountAction", *args)

    public open suspend fun perform(subCategoryId: String, amount: Long):
            Result<Unit, EditSubCategoryTargetAmountActionError> {
        val target = v8Object
        val args = arrayOf(subCategoryId, amount)
        // All reads of the returned object happen inside this block, on the dispatcher chosen for
        // the runtime that owns the object.
        return withContext(dispatcher(target.runtime)) {
            // A null or undefined return throws before any cleanup scope opens, and a non-object
            // return fails at the `V8Object` cast.
            val ynabResult = (suspendFromJs(
                target,
                "perform",
                { it },
                *args
            ) ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function perform"))
                    as V8Object
            // Tracks the V8 handles created from here on, including the result's value, so the
            // finally block frees them and the result. Opened only once the call has returned: a
            // scope open while it waits would also free the handles of other calls on this runtime.
            val mm = MemoryManager(target.runtime)
            try {
                val okValue = ynabResult.getBoolean("ok")
                val valueType = when {
                    okValue -> Unit::class
                    else -> EditSubCategoryTargetAmountActionError::class
                }
                // For both `Unit` and the error type, this `when` reaches the last branch, so
                // "value" is read with `getObject` as an object handle that `mm` frees later.
                val typedValue = when (valueType) {
                    String::class -> ynabResult.getString("value")
                    Boolean::class -> ynabResult.getBoolean("value")
                    Number::class -> ynabResult.getDouble("value")
                    else -> ynabResult.getObject("value")
                } as Any

                when {
                    // On success the value is ignored and `Unit` is returned, though its handle is
                    // still released in finally.
                    okValue -> ok(Unit)
                    else -> err(
                        when (EditSubCategoryTargetAmountActionError::class) {
                            Int::class, String::class, Boolean::class ->
                                typedValue as EditSubCategoryTargetAmountActionError
                            else -> {
                                val simpleTypeName =
                                    EditSubCategoryTargetAmountActionError::class.simpleName.orEmpty()
                                // The declared-type factory is tried only when the value is a
                                // `V8Object`, keyed by the error type's simple name.
                                val declaredTypeConverter =
                                    (typedValue as? V8Object)?.let { obj ->
                                        declaredTypeFactoryMethod(obj, simpleTypeName)
                                    }
                                // Fall back to a static factory on the type, then to a raw-value lookup
                                val converter: Method = declaredTypeConverter
                                    ?: try {
                                        EditSubCategoryTargetAmountActionError::class.java
                                            .getMethod("fromV8Object", V8Object::class.java)
                                    } catch (e: Exception) {
                                        null
                                    }
                                    ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { rawType ->
                                        try {
                                            EditSubCategoryTargetAmountActionError::class.java
                                                .getMethod("getByRawValue", rawType)
                                        } catch (e: Exception) {
                                            null
                                        }
                                    }
                                    ?: throw IllegalArgumentException("No converter for type ${EditSubCategoryTargetAmountActionError::class}")
                                // The converter is called with a null receiver, so it must be a
                                // static method, and any exception it throws reaches the caller
                                // wrapped by reflection.
                                converter.invoke(null, typedValue) as EditSubCategoryTargetAmountActionError
                            }
                        }
                    )
                }

            } finally {
                // `mm` frees the handles made after it opened; `ynabResult` was made earlier, so
                // it is closed separately.
                mm.release()
                ynabResult.close()
            }
        }
    }

    public companion object {
        private const val jsClassName: String = "ynab_mobile_exposed.features.EditSubCategoryTargetAmountAction"
        /**
         * The entity manager is added to the cleanup list and released through it once the
         * constructor has returned.
         */
        public fun createInstance(v8: V8): EditSubCategoryTargetAmountAction {
            val cl = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            cl.add(entityManager)
            return EditSubCategoryTargetAmountAction(v8, entityManager)
                .also { cl.release() }
        }
    }
}
