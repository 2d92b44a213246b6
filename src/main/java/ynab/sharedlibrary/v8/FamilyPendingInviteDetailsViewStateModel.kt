/*
 * Wraps a view-state model object that lives in a V8 JavaScript runtime and exposes its JS
 * functions as suspending Kotlin calls. Each method switches to a dispatcher, calls the JS
 * function of the same name on the wrapped object, and turns the result into a Kotlin type. For
 * the getters, the converter is a factory method that the returned element declares for the type's
 * name, else a static `fromV8Object` found by reflection. `resendInvite` and `revokeInvite`
 * instead wait for critical library tasks, go through `suspendFromJs` with a chosen return
 * converter, and close their argument arrays afterwards.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlin.reflect.KClass
import kotlinx.coroutines.withContext

@Suppress("FunctionName", "USELESS_CAST", "UNCHECKED_CAST")
open class FamilyPendingInviteDetailsViewStateModel protected constructor(v8Object: V8Object) : ViewStateModel(v8Object) {

    companion object {
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.FamilyPendingInviteDetailsViewStateModel"

        @JvmStatic
        fun fromV8Object(v8Object: V8Object): FamilyPendingInviteDetailsViewStateModel = FamilyPendingInviteDetailsViewStateModel(v8Object)
    }

    /**
     * The JS result must be an object: null or undefined throws `NullPointerException`. The
     * converter is searched in this order: the element's declared factory keyed by the qualified
     * class name, then `AlertCardViewStateModel.fromV8Object`. If both are missing,
     * `IllegalArgumentException` is thrown.
     */
    suspend fun getInviteResentConfirmationAlert(): AlertCardViewStateModel = withContext(v8Object.runtime.dispatcher()) {
        val elt = v8Object

        val functionName = "getInviteResentConfirmationAlert"

        val params = arrayOf<Any?>()

        val element = (elt.executeJSFunction(functionName, *params) as V8Object?)?.replaceUndefinedWithNull()
            ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")

        val typeName = AlertCardViewStateModel::class.qualifiedName ?: ""
        val method = element.declaredTypeFactoryMethod(typeName)
            ?: try {
                AlertCardViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            }
            ?: throw IllegalArgumentException("No converter for type ${AlertCardViewStateModel::class}")

        return@withContext method.invoke(null, element) as AlertCardViewStateModel
    }

    /**
     * Same call and conversion path as `getInviteResentConfirmationAlert`, only for the revoke
     * confirmation card.
     */
    suspend fun getRevokeInviteConfirmationAlertCard(): AlertCardViewStateModel = withContext(v8Object.runtime.dispatcher()) {
        val elt = v8Object

        val functionName = "getRevokeInviteConfirmationAlertCard"

        val params = arrayOf<Any?>()

        val element = (elt.executeJSFunction(functionName, *params) as V8Object?)?.replaceUndefinedWithNull()
            ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")

        val typeName = AlertCardViewStateModel::class.qualifiedName ?: ""
        val method = element.declaredTypeFactoryMethod(typeName)
            ?: try {
                AlertCardViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            }
            ?: throw IllegalArgumentException("No converter for type ${AlertCardViewStateModel::class}")

        return@withContext method.invoke(null, element) as AlertCardViewStateModel
    }

    suspend override fun getState(): FamilyPendingInviteDetailsViewState = withContext(v8Object.runtime.dispatcher()) {
        val elt = v8Object

        val functionName = "getState"

        val params = arrayOf<Any?>()

        // The manager collects the V8 handles created during this call, and the `finally` block
        // releases them whether conversion succeeds or throws.
        val manager = MemoryManager(elt.runtime)
        try {
            val element = elt.executeJSFunction(functionName, *params)?.replaceUndefinedWithNull()
                ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")

            // Primitive results are returned as they come from V8
            if (arrayOf<KClass<*>>(Int::class, String::class, Boolean::class).contains(FamilyPendingInviteDetailsViewState::class)) {
                return@withContext element as FamilyPendingInviteDetailsViewState
            }

            val typeName = FamilyPendingInviteDetailsViewState::class.qualifiedName ?: ""
            // `as?` lets a non-object result skip the element-declared factory and fall through to
            // the static lookups below.
            val method = (element as? V8Object)?.declaredTypeFactoryMethod(typeName)
                ?: try {
                    FamilyPendingInviteDetailsViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                } catch (e: Exception) {
                    null
                }
                ?: listOf(String::class.java, Long::class.java).firstNotNullOfOrNull { rawType ->
                    try {
                        FamilyPendingInviteDetailsViewState::class.java.getMethod("getByRawValue", rawType)
                    } catch (e: Exception) {
                        null
                    }
                }
                ?: throw IllegalArgumentException("No converter for type ${FamilyPendingInviteDetailsViewState::class}")

            return@withContext method.invoke(null, element) as FamilyPendingInviteDetailsViewState
        } finally {
            manager.release()
        }
    }

    /**
     * Unlike the other getters, a null or undefined JS result is returned as `null` instead of
     * throwing.
     */
    suspend override fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? = withContext(v8Object.runtime.dispatcher()) {
        val elt = v8Object
        val param0id = identifier

        val functionName = "getViewStateModelForIdentifier"

        val params = arrayOf(param0id)

        val element = (elt.executeJSFunction(functionName, *params) as V8Object?)?.replaceUndefinedWithNull()
            ?: return@withContext null

        // Here the declared-factory lookup is keyed by the simple class name, not the qualified
        // one.
        val typeName = ViewStateModel::class.simpleName ?: ""
        val method = element.declaredTypeFactoryMethod(typeName)
            ?: try {
                ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            }
            ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")

        return@withContext method.invoke(null, element) as ViewStateModel?
    }

    /**
     * Critical tasks are awaited before the JS call, so the resend starts only after they finish;
     * the result may be `null`.
     */
    suspend fun resendInvite(): ValidationErrorCollection?  = withContext(v8.dispatcher()){
        V8SharedLibrary.waitForCriticalTasks()
        val v8Params = toV8Args(arrayOf())
        // If `ValidationErrorCollection` is a `ViewState` subtype, the shared view-state converter
        // is used; otherwise the dedicated validation-error converter is used.
        val returnConverter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) {
            converters.viewState as ReturnConverter<ValidationErrorCollection>
        } else {
            converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
        }
        val result = v8Object.suspendFromJs("resendInvite", returnConverter, *v8Params)
        // The V8 argument arrays made by `toV8Args` are closed only after `suspendFromJs` has
        // returned its result.
        closeArrays(v8Params)

        return@withContext result
    }

    /**
     * Same sequence as `resendInvite`: await critical tasks, pick the converter, call the JS
     * `revokeInvite`, then close the argument arrays.
     */
    suspend fun revokeInvite(): ValidationErrorCollection?  = withContext(v8.dispatcher()){
        V8SharedLibrary.waitForCriticalTasks()
        val v8Params = toV8Args(arrayOf())
        val returnConverter = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) {
            converters.viewState as ReturnConverter<ValidationErrorCollection>
        } else {
            converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
        }
        val result = v8Object.suspendFromJs("revokeInvite", returnConverter, *v8Params)
        closeArrays(v8Params)

        return@withContext result
    }

}
