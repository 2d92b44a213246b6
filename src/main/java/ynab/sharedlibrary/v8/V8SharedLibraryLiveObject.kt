/*
 * Wraps a JavaScript object held in a J2V8 runtime and gives subclasses typed suspend helpers for
 * calling its functions. Each helper switches to the runtime's dispatcher, waits on
 * V8SharedLibrary.waitForCriticalTasks, packs the Kotlin arguments into native handles, calls the
 * named function, closes the argument handles in a finally block, then turns the raw result into a
 * Kotlin value. Releasing an instance runs the subclass cleanup hook first, then closes v8Object
 * and the JSON handle. That happens either explicitly through closeTestResource or, after garbage
 * collection, through finalize launching it on the JS thread's scope.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.V8ObjectUtils
import java.lang.reflect.Method
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply v8Object and must keep it open until internalCleanup runs; every helper below
 * calls functions on it by name.
 */
abstract class V8SharedLibraryLiveObject internal constructor(val v8: V8) {
    /**
     * Fetched once at construction and owned by this instance: it is handed to Converters and
     * closed in internalCleanup, so it must not be used after release.
     */
    private val v8Json: V8Object = v8.getObject("JSON")

    @PublishedApi
    internal val converters = Converters(v8, v8Json)
    internal val listConverters = ListConverters

    abstract val v8Object: V8Object

    val isReleased: Boolean
        get() = v8Object.isReleased

    @PublishedApi
    internal fun closeArrays(v8Args: Array<out Any?>) {
        // Only V8Array entries are closed; strings, numbers and other values are left alone. For
        // example, toV8Args turns [list, "a", 3] into [V8Array, "a", 3], and this closes just the
        // first entry.
        v8Args.filterIsInstance<V8Array>().forEach {
            it.close()
        }
    }

    /**
     * cleanup() runs while v8Object is still open so overrides can still call into it; only
     * afterwards are v8Object and the JSON handle closed.
     */
    private suspend fun internalCleanup() {
        cleanup()
        v8Object.close()
        v8Json.close()
    }

    /**
     * Throws IllegalStateException once v8Object has been released; meant for subclasses to guard
     * calls that touch it.
     */
    protected fun checkNotReleased() {
        if (v8Object.isReleased) {
            throw IllegalStateException("v8Object has already been released.")
        }
    }

    /**
     * No-op by default; overrides release handles the subclass owns and may still use v8Object,
     * which is closed only after this returns.
     */
    protected open suspend fun cleanup() {}

    /**
     * Runs the same release sequence as finalize, but in the caller's coroutine context rather
     * than on the v8 dispatcher or the JS thread's scope.
     */
    suspend fun closeTestResource() {
        internalCleanup()
    }

    /**
     * This makes sure that objects returned by the SharedLibrary get cleaned up properly when they
     * are no longer necessary.
     */
    fun finalize() {
        if (v8Object != null) {
            (v8.locker.thread as JsThread).config.scope.launch {
                internalCleanup()
            }
        }
    }

    /**
     * The extension compiles to the same JVM signature as the member toV8Args(Array), so it needs
     * a distinct JvmName.
     */
    @PublishedApi
    @JvmName("toV8ArgsOf")
    internal fun Array<out Any?>.toV8Args(): Array<Any?> = toV8Args(this)

    /**
     * Same clash as above with the member closeArrays(Array).
     */
    @PublishedApi
    @JvmName("closeArraysOf")
    internal fun Array<out Any?>.closeArrays() = closeArrays(this)

    @PublishedApi
    internal fun toV8Args(args: Array<out Any?>): Array<Any?> {
        return Array(args.size) {
            // Output keeps the size and order of args; only List values become V8Arrays through
            // toV8(v8), which the caller must close with closeArrays.
            when (val arg = args[it]) {
                is List<*> -> arg.toV8(v8)
                else -> arg
            }
        }
    }

    protected suspend fun invokeVoidFunction(
        functionName: String,
        args: Array<out Any?>
    ) {
        withContext(v8.dispatcher()) {
            // Every helper waits here before touching v8Object, so a call cannot run while
            // critical tasks are outstanding.
            V8SharedLibrary.waitForCriticalTasks()
            // All arguments travel in one V8Array that this helper owns.
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            try {
                v8Object.executeVoidFunction(functionName, v8Args)
            } finally {
                // Closing in finally releases the native array even when the JS function throws.
                v8Args.close()
            }
        }
    }

    protected suspend fun invokeStringFunction(
        functionName: String,
        args: Array<out Any?>
    ): String {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                v8Object.executeStringFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            result
        }
    }

    protected suspend fun invokeIntFunction(
        functionName: String,
        args: Array<out Any?>
    ): Int {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                v8Object.executeIntegerFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            result
        }
    }

    protected suspend fun invokeLongFunction(
        functionName: String,
        args: Array<out Any?>
    ): Long {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            // JS numbers arrive as doubles.
            val result = try {
                // toLong truncates toward zero and clamps out-of-range values: 2.9 becomes 2, -2.9
                // becomes -2, and NaN becomes 0.
                v8Object.executeDoubleFunction(functionName, v8Args).toLong()
            } finally {
                v8Args.close()
            }
            result
        }
    }

    protected suspend fun invokeBooleanFunction(
        functionName: String,
        args: Array<out Any?>
    ): Boolean {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                v8Object.executeBooleanFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            result
        }
    }

    protected suspend fun invokeNullableValidationErrorFunction(
        functionName: String,
        args: Array<out Any?>
    ): ValidationError? {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                // executeFunction returns an untyped value; anything other than a V8Object, or an
                // undefined one, maps to null, and only a real object goes to
                // ValidationError.fromV8Object.
                v8Object.executeFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            (result as? V8Object)?.takeUnless { it.isUndefined }?.let { ValidationError.fromV8Object(it) }
        }
    }

    protected suspend fun invokeNullableStringFunction(
        functionName: String,
        args: Array<out Any?>
    ): String? {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                // The safe cast yields null for any non-string result, so a JS number 5 comes back
                // as null rather than "5".
                v8Object.executeFunction(functionName, v8Args) as? String
            } finally {
                v8Args.close()
            }
            result
        }
    }

    protected suspend fun invokeValidationErrorCollectionFunction(
        functionName: String,
        args: Array<out Any?>
    ): ValidationErrorCollection {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                v8Object.executeObjectFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            // Unlike the nullable variant below, the object result is always passed to
            // fromV8Object with no undefined check.
            ValidationErrorCollection.fromV8Object(result)
        }
    }

    protected suspend fun invokeNullableValidationErrorCollectionFunction(
        functionName: String,
        args: Array<out Any?>
    ): ValidationErrorCollection? {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                // Same mapping as the nullable ValidationError helper: non-objects and undefined
                // become null.
                v8Object.executeFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            (result as? V8Object)?.takeUnless { it.isUndefined }?.let { ValidationErrorCollection.fromV8Object(it) }
        }
    }

    protected suspend fun invokeBulkTransactionValidationResultFunction(
        functionName: String,
        args: Array<out Any?>
    ): BulkTransactionValidationResult {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val result = try {
                v8Object.executeObjectFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            // The returned V8Object is passed to the constructor and is not closed here, unlike in
            // invokeMapFunction.
            BulkTransactionValidationResult(result)
        }
    }

    protected suspend fun invokeMapFunction(
        functionName: String,
        args: Array<out Any?>
    ): Map<String, *> {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            val v8Args = V8Utils.toV8Array(v8, args.asList())
            val returnValue = try {
                v8Object.executeObjectFunction(functionName, v8Args)
            } finally {
                v8Args.close()
            }
            // toMap copies the object into Java values, so the returned handle can be closed on
            // the next line while the map stays usable.
            val result: Map<String, *> = V8ObjectUtils.toMap(returnValue)
            returnValue.close()
            result
        }
    }

    protected suspend inline fun <reified T : Any> invokeListFunction(
        functionName: String,
        args: Array<out Any?>
    ): List<T> {
        return withContext(v8.dispatcher()) {
            V8SharedLibrary.waitForCriticalTasks()
            V8Utils.toV8Array(v8, args.asList()).let { v8Array ->
                val returnValue = try {
                    v8Object.executeArrayFunction(functionName, v8Array)
                } finally {
                    v8Array.close()
                }
                // Element types may expose a static fromV8Object(V8Object); otherwise use the generic list conversion.
                val converter: Method? = try {
                    // getMethod finds only a public method taking one V8Object, and invoke(null,
                    // ...) below works only if that method is static. A missing method throws
                    // NoSuchMethodException, which becomes null here.
                    T::class.java.getMethod(
                        "fromV8Object",
                        V8Object::class.java
                    )
                } catch (e: Exception) {
                    null
                }
                val result = if (converter != null) {
                    val list = mutableListOf<T>()
                    // Each index is fetched as a V8Object and converted on its own; a
                    // three-element array means three getObject calls and three converter
                    // invocations.
                    for (i in 0 until returnValue.length()) {
                        val v8Object = returnValue.getObject(i)
                        val converted = converter.invoke(null, v8Object)
                        list += converted as T
                    }
                    list
                } else {
                    // The unchecked cast is not verified against T, so a mismatched element type
                    // shows up later as a ClassCastException where an element is read.
                    ListConverters.any(returnValue) as List<T>
                }
                // Closed only after conversion, because both branches read from returnValue.
                returnValue.close()
                result
            }
        }
    }

    protected suspend inline fun <reified T : Any> invokeSuspendFunction(
        functionName: String,
        args: Array<out Any?>
    ): T = withContext(v8.dispatcher()) {
        V8SharedLibrary.waitForCriticalTasks()
        // Unlike the other helpers, arguments are not packed into one V8Array: list arguments are
        // converted and then spread into suspendFromJs one by one.
        val v8Args = toV8Args(args)
        // Resolved from reified T, so the result conversion depends on what Converters supports
        // for that type.
        val returnConverter = converters.genericConverter<T>()
        val result: T = try {
            v8Object.suspendFromJs(functionName, returnConverter, *v8Args)
        } finally {
            // Only the V8Arrays created by toV8Args are closed; the other arguments are not native
            // handles owned here.
            closeArrays(v8Args)
        }
        result
    }

    // The wrappers pass their arguments either as one array or one by one.
    @JvmName("invokeVoidFunctionVarargs")
    protected suspend fun invokeVoidFunction(functionName: String, vararg args: Any?) = invokeVoidFunction(functionName, args)
    /**
     * Each vararg overload carries its own JvmName because vararg Any? and Array<out Any?> compile
     * to the same Object[] parameter and would otherwise clash with the array versions.
     */
    @JvmName("invokeStringFunctionVarargs")
    protected suspend fun invokeStringFunction(functionName: String, vararg args: Any?): String = invokeStringFunction(functionName, args)
    @JvmName("invokeIntFunctionVarargs")
    protected suspend fun invokeIntFunction(functionName: String, vararg args: Any?): Int = invokeIntFunction(functionName, args)
    @JvmName("invokeLongFunctionVarargs")
    protected suspend fun invokeLongFunction(functionName: String, vararg args: Any?): Long = invokeLongFunction(functionName, args)
    @JvmName("invokeBooleanFunctionVarargs")
    protected suspend fun invokeBooleanFunction(functionName: String, vararg args: Any?): Boolean = invokeBooleanFunction(functionName, args)
    @JvmName("invokeNullableValidationErrorFunctionVarargs")
    protected suspend fun invokeNullableValidationErrorFunction(functionName: String, vararg args: Any?): ValidationError? = invokeNullableValidationErrorFunction(functionName, args)
    @JvmName("invokeNullableStringFunctionVarargs")
    protected suspend fun invokeNullableStringFunction(functionName: String, vararg args: Any?): String? = invokeNullableStringFunction(functionName, args)
    @JvmName("invokeValidationErrorCollectionFunctionVarargs")
    protected suspend fun invokeValidationErrorCollectionFunction(functionName: String, vararg args: Any?): ValidationErrorCollection = invokeValidationErrorCollectionFunction(functionName, args)
    @JvmName("invokeNullableValidationErrorCollectionFunctionVarargs")
    protected suspend fun invokeNullableValidationErrorCollectionFunction(functionName: String, vararg args: Any?): ValidationErrorCollection? = invokeNullableValidationErrorCollectionFunction(functionName, args)
    @JvmName("invokeBulkTransactionValidationResultFunctionVarargs")
    protected suspend fun invokeBulkTransactionValidationResultFunction(functionName: String, vararg args: Any?): BulkTransactionValidationResult = invokeBulkTransactionValidationResultFunction(functionName, args)
    @JvmName("invokeMapFunctionVarargs")
    protected suspend fun invokeMapFunction(functionName: String, vararg args: Any?): Map<String, *> = invokeMapFunction(functionName, args)
    @JvmName("invokeListFunctionVarargs")
    protected suspend inline fun <reified T : Any> invokeListFunction(functionName: String, vararg args: Any?): List<T> =
        invokeListFunction(functionName, args)
    @JvmName("invokeSuspendFunctionVarargs")
    protected suspend inline fun <reified T : Any> invokeSuspendFunction(functionName: String, vararg args: Any?): T =
        invokeSuspendFunction(functionName, args)
    @JvmName("invokeFunctionVarargs")
    protected suspend inline fun <reified T> invokeFunction(functionName: String, vararg args: Any?): T =
        v8Object.invokeFunction(functionName, arrayOf(*args))
    protected suspend inline fun <reified T> invokeFunction(functionName: String, args: Array<out Any?>): T =
        v8Object.invokeFunction(functionName, arrayOf(*args))
}
