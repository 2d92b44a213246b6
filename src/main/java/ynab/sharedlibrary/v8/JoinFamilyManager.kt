/*
 * Wraps a JavaScript family-joining object, named by jsClassName, that lives in a V8 runtime, and
 * exposes its methods as suspend functions. Every call first switches to the runtime's dispatcher
 * before touching V8. acceptFamilyInvite and validateFamilyInvite wait for critical tasks, convert
 * their arguments to V8 values and go through suspendFromJs with a ReturnConverter. The alert
 * getters instead call executeJSFunction directly and turn the result into a Kotlin object by
 * reflection. Instances come from createInstance, which hands a default entity manager to the
 * JavaScript constructor.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import kotlin.reflect.typeOf
import kotlinx.coroutines.withContext

/**
 * The constructor is protected, so outside subclasses the companion's createInstance is the way
 * in. The vararg args go to the JavaScript constructor of jsClassName.
 */
open class JoinFamilyManager protected constructor(v8: V8, vararg args: Any?) : V8SharedLibraryLiveNewableObject(v8, jsClassName, *args) {


    /**
    * Accepts a family invite and returns the validation errors reported by the shared library.
    */
    open suspend fun acceptFamilyInvite(inviteCode: String): ValidationErrorCollection {
        // The Kotlin argument array is built before switching dispatcher. The V8 values themselves
        // are only made inside the V8 context at toV8Args.
        val args = arrayOf<Any?>(inviteCode)
        return withContext(v8.dispatcher()) {
            // waitForCriticalTasks is awaited before any argument is converted or any JavaScript
            // is called.
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = args.toV8Args()
            // The converter is cast unchecked because it is chosen at runtime.
            // converters.viewState is used if ValidationErrorCollection is a ViewState subtype;
            // otherwise the dedicated validationErrorCollectionReturnConverter is used.
            @Suppress("UNCHECKED_CAST")
                val rc = if (ViewState::class.java.isAssignableFrom(ValidationErrorCollection::class.java)) converters.viewState as ReturnConverter<ValidationErrorCollection> else converters.validationErrorCollectionReturnConverter as ReturnConverter<ValidationErrorCollection>
            val result = try {
                v8Object.suspendFromJs("acceptFamilyInvite", rc, *v8Args)
            } finally {
                // The finally block closes the converted V8 arrays whether suspendFromJs returns
                // or throws.
                v8Args.closeArrays()
            }
            
            result
        }
    }


    /**
    * Builds the alert view state asking to confirm joining the family.
    */
    open suspend fun getConfirmJoinFamilyAlertViewState(inviterName: String, acceptingUserEmail: String, acceptingUserId: String): AlertCardViewState {
        return withContext(v8Object.runtime.dispatcher()) {
            // A J2V8 MemoryManager releases the V8 handles created after it, including the
            // returned object. Conversion to AlertCardViewState therefore has to finish inside
            // this try, before release at the finally.
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                val result = v8Object.executeJSFunction("getConfirmJoinFamilyAlertViewState", inviterName, acceptingUserEmail, acceptingUserId)
                // replaceUndefinedWithNull folds JavaScript undefined into null. Both a null and
                // an undefined result then reach the elvis below and throw NullPointerException.
                result?.replaceUndefinedWithNull()?.let { param ->
                    if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(AlertCardViewState::class)) {
                        // This plain cast is taken only when the target type is Int, String or
                        // Boolean. Any other type is built by a factory method below.
                        param as AlertCardViewState
                    } else {
                        val typeName = AlertCardViewState::class.simpleName ?: ""
                        // The type-specific factory from declaredTypeFactoryMethod is tried only
                        // when the result is a V8Object, keyed by the class's simple name.
                        var method = (param as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
                        if (method == null) {
                            method = try {
                                // getMethod throws NoSuchMethodException when there is no public
                                // fromV8Object(V8Object), and that becomes null here.
                                AlertCardViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            if (method == null) {
                                // Fall back to the first raw-value factory that exists
                                method = listOf(String::class.java, Long::class.javaPrimitiveType).firstNotNullOfOrNull {
                                    try {
                                        // getByRawValue(String) is looked up first, then
                                        // getByRawValue(long). If neither exists, the whole lookup
                                        // ends in IllegalArgumentException.
                                        AlertCardViewState::class.java.getMethod("getByRawValue", it)
                                    } catch (e: Exception) {
                                        null
                                    }
                                } ?: throw IllegalArgumentException("No converter for type ${AlertCardViewState::class}")
                            }
                        }
                        // invoke is given a null receiver, so whichever method was found is called
                        // as a static method with the converted JavaScript value.
                        method.invoke(null, param) as AlertCardViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getConfirmJoinFamilyAlertViewState")
            } finally {
                // This runs on success and on every exception above, so converter failures do not
                // leave the handles alive.
                memoryManager.release()
            }
        }
    }


    /**
    * Builds the alert view state asking whether to continue joining as the currently signed-in user.
    */
    open suspend fun getContinueJoinAsCurrentlySignedInAlertViewState(acceptingUserEmail: String, inviteeName: String, inviterName: String): AlertCardViewState {
        // This uses the same lookup order as getConfirmJoinFamilyAlertViewState. The three strings
        // go to the JavaScript function in the declared parameter order.
        return withContext(v8Object.runtime.dispatcher()) {
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                val result = v8Object.executeJSFunction("getContinueJoinAsCurrentlySignedInAlertViewState", acceptingUserEmail, inviteeName, inviterName)
                result?.replaceUndefinedWithNull()?.let { param ->
                    if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(AlertCardViewState::class)) {
                        param as AlertCardViewState
                    } else {
                        val typeName = AlertCardViewState::class.simpleName ?: ""
                        var method = (param as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
                        if (method == null) {
                            method = try {
                                AlertCardViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            if (method == null) {
                                // Fall back to the first raw-value factory that exists
                                method = listOf(String::class.java, Long::class.javaPrimitiveType).firstNotNullOfOrNull {
                                    try {
                                        AlertCardViewState::class.java.getMethod("getByRawValue", it)
                                    } catch (e: Exception) {
                                        null
                                    }
                                } ?: throw IllegalArgumentException("No converter for type ${AlertCardViewState::class}")
                            }
                        }
                        method.invoke(null, param) as AlertCardViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getContinueJoinAsCurrentlySignedInAlertViewState")
            } finally {
                memoryManager.release()
            }
        }
    }


    /**
    * Builds the alert view state shown once joining the family is complete.
    */
    open suspend fun getJoinFamilyCompleteConfirmationAlertViewState(inviteeName: String, inviterName: String): AlertCardViewState {
        // This uses the same conversion as the other alert getters, with two string arguments in
        // the declared order.
        return withContext(v8Object.runtime.dispatcher()) {
            val memoryManager = MemoryManager(v8Object.runtime)
            try {
                val result = v8Object.executeJSFunction("getJoinFamilyCompleteConfirmationAlertViewState", inviteeName, inviterName)
                result?.replaceUndefinedWithNull()?.let { param ->
                    if (arrayOf<kotlin.reflect.KClass<*>>(Int::class, String::class, Boolean::class).contains(AlertCardViewState::class)) {
                        param as AlertCardViewState
                    } else {
                        val typeName = AlertCardViewState::class.simpleName ?: ""
                        var method = (param as? V8Object)?.let { declaredTypeFactoryMethod(it, typeName) }
                        if (method == null) {
                            method = try {
                                AlertCardViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
                            } catch (e: Exception) {
                                null
                            }
                            if (method == null) {
                                // Fall back to the first raw-value factory that exists
                                method = listOf(String::class.java, Long::class.javaPrimitiveType).firstNotNullOfOrNull {
                                    try {
                                        AlertCardViewState::class.java.getMethod("getByRawValue", it)
                                    } catch (e: Exception) {
                                        null
                                    }
                                } ?: throw IllegalArgumentException("No converter for type ${AlertCardViewState::class}")
                            }
                        }
                        method.invoke(null, param) as AlertCardViewState
                    }
                } ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function getJoinFamilyCompleteConfirmationAlertViewState")
            } finally {
                memoryManager.release()
            }
        }
    }


    /**
    * Retrieve a ViewStateModel for an identifier, or null if there is none
    */
    open suspend fun getViewStateModelForIdentifier(identifier: String): ViewStateModel? {
        // Unlike the alert getters, a null or undefined result yields null rather than an
        // exception. There is no MemoryManager here and no raw-value fallback. A JavaScript result
        // that is not an object fails the V8Object? cast.
        return withContext(v8Object.runtime.dispatcher()) {
            (v8Object.executeJSFunction("getViewStateModelForIdentifier", identifier) as V8Object?)
                ?.replaceUndefinedWithNull()
                ?.let { param ->
                    val method = declaredTypeFactoryMethod(param, ViewStateModel::class.simpleName ?: "")
                        ?: try {
                            // This is reached only when declaredTypeFactoryMethod finds nothing
                            // for the ViewStateModel simple name. If fromV8Object is also missing,
                            // IllegalArgumentException is thrown.
                            ViewStateModel::class.java.getMethod("fromV8Object", V8Object::class.java)
                        } catch (e: Exception) {
                            null
                        } ?: throw IllegalArgumentException("No converter for type ${ViewStateModel::class}")
                    method.invoke(null, param) as ViewStateModel?
                }
        }
    }

    /**
     * This follows the acceptFamilyInvite call path but builds its converter inline. It waits for
     * critical tasks, converts inviteCode, and suspends in validateFamilyInvite on the JavaScript
     * side.
     */
    open suspend fun validateFamilyInvite(inviteCode: String): ValidateFamilyInviteResponse {
        val args = arrayOf<Any?>(inviteCode)
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = args.toV8Args()
            // Three converter cases are checked in order. A ViewState subtype uses
            // converters.viewState. A List subtype gets a list converter from its full type.
            // Anything else wraps a static fromV8Object factory.
            @Suppress("UNCHECKED_CAST")
                val rc = if (ViewState::class.java.isAssignableFrom(ValidateFamilyInviteResponse::class.java)) converters.viewState as ReturnConverter<ValidateFamilyInviteResponse> else if (List::class.java.isAssignableFrom(ValidateFamilyInviteResponse::class.java)) converters.converterForList(typeOf<ValidateFamilyInviteResponse>()) as ReturnConverter<ValidateFamilyInviteResponse> else {
                    val declaredFactoryMethod = try {
                        // A missing fromV8Object throws IllegalStateException while the converter
                        // is being built. That happens before the arguments are converted or
                        // JavaScript is called.
                        ValidateFamilyInviteResponse::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        null
                    } ?: throw IllegalStateException("Unexpected generic conversion: ${ValidateFamilyInviteResponse::class.qualifiedName}")
                    object : ReturnConverter<ValidateFamilyInviteResponse> {
                        override fun convert(params: V8Array): ValidateFamilyInviteResponse {
                            // The converter reads only element 0 of the params array, with
                            // undefined turned into null, and passes it to the static factory.
                            return declaredFactoryMethod.invoke(null, params.getObject(0)?.replaceUndefinedWithNull()) as ValidateFamilyInviteResponse
                        }
                    }
                }
            val result = try {
                // Arguments are spread so each converted value becomes one JavaScript parameter;
                // here that is just the invite code.
                v8Object.suspendFromJs("validateFamilyInvite", rc, *v8Args)
            } finally {
                v8Args.closeArrays()
            }
            
            result
        }
    }

    companion object {
        /**
         * This is the dotted path of the JavaScript class that the superclass constructor
         * instantiates for every JoinFamilyManager.
         */
        private const val jsClassName = "ynab_mobile_exposed.viewStateModels.JoinFamilyManager"
        /**
         * createInstance builds a default entity manager for the runtime and passes it as the only
         * JavaScript constructor argument.
         */
        fun createInstance(v8: V8): JoinFamilyManager {
            val cleanupList = CleanupList()
            val entityManager = V8SharedLibraryOpaqueObjectFactory.defaultEntityManager(v8)
            // The entity manager is added to cleanupList before the constructor runs.
            cleanupList.add(entityManager)
            val manager = JoinFamilyManager(v8, entityManager)
            // cleanupList.release() is called only after JoinFamilyManager has received
            // entityManager.
            cleanupList.release()
            return manager
        }
    }
}
