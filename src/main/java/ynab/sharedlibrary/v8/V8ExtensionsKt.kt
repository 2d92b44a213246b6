/*
 * Bridges J2V8 values and Kotlin types: it reads typed properties, finds reflective `fromV8Object`
 * or `getByRawValue` factories to turn JS values into library classes, registers Kotlin callbacks
 * as JS functions, and calls JS functions from coroutines. The invoke functions switch to the
 * runtime's dispatcher with withContext before touching V8, then hand the JS result to convert.
 * convert tries the class named by the value's JS "type" first, then T's own factory, then an enum
 * lookup. Promise calls put temporary then/catch callbacks on a scratch object and resume a
 * suspended coroutine, disposing both callback method IDs once either fires. Handles created along
 * the way are released through memoryScope or a CleanupList.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.V8ResultUndefined
import com.eclipsesource.v8.V8Value
import com.eclipsesource.v8.utils.MemoryManager
import com.eclipsesource.v8.utils.V8ObjectUtils
import java.lang.reflect.Method
import java.time.LocalDate
import kotlin.coroutines.ContinuationInterceptor
import kotlin.reflect.KClass
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import app.result.Result2
import app.result.err
import app.result.ok
import ynab.sharedlibrary.CoroutineEntryPoint
import ynab.sharedlibrary.SLError
import ynab.utils.StyledText

/**
 * The JS null and undefined types; getNullable treats a key of either type as absent.
 */
private val nullishV8Types = listOf(V8Value.NULL, V8Value.UNDEFINED)

/**
 * Sets [entryPoint] as the cause of the innermost throwable of this cause chain. Always returns `this`.
 */
private fun Throwable.attachEntryPoint(entryPoint: Throwable): Throwable {
    // When a cause exists the call recurses into it, so only the innermost throwable, whose cause
    // is null, gets initCause; for A caused by B, B takes entryPoint and the chain becomes A, B,
    // entryPoint.
    cause?.attachEntryPoint(entryPoint) ?: initCause(entryPoint)
    return this
}

fun V8Object.declaredTypeFactoryMethod(sourceCodeClassName: String): Method? {
    // A missing "type" key makes getString throw V8ResultUndefined, which turns into null so the
    // caller falls back to its own factory lookups.
    val type = try {
        getString("type")
    } catch (_: V8ResultUndefined) {
        return null
    }
    // The JS "type" is a prefix of the class name. If it already begins the name, it is used as
    // is. Otherwise it is prepended, e.g. type "Budget" with "ViewState" gives "BudgetViewState".
    // No class of that name (a wrapper handing its type's qualified name, a type whose class goes by another name):
    // null, and the caller's next lookup runs.
    return try {
        if (sourceCodeClassName.startsWith(type)) {
            getFactoryMethod(sourceCodeClassName)
        } else {
            getFactoryMethod(type + sourceCodeClassName)
        }
    } catch (_: ClassNotFoundException) {
        null
    }
}

// Uses the dispatcher of the owning JS thread, falling back to the caller's dispatcher
suspend fun V8.dispatcher(): CoroutineDispatcher =
    (locker.thread as? JsThread)?.config?.dispatcher
        ?: coroutineContext[ContinuationInterceptor] as CoroutineDispatcher

/**
 * An object with keys is serialized with JSON.stringify and parsed by SLError.parseJsError;
 * memoryScope releases the JSON object and argument array made for that call. An object without
 * keys falls back to its toString plus the converted stack.
 */
private fun extractErrorFromV8Object(errorV8Object: V8Object): SLError.JsError {
    // The JS "stack" is used only when it is a string; it is turned into native stack frames.
    val javaStackTrace = (errorV8Object["stack"] as? String)?.extractJsStackTraceToNative()
    return if (errorV8Object.keys.isNotEmpty()) {
        val runtime = errorV8Object.runtime
        runtime.memoryScope {
            val json = runtime.getObject("JSON")
                .executeStringFunction("stringify", V8Array(runtime).push(errorV8Object))
            SLError.parseJsError(json)
        }
    } else {
        SLError.JsError(errorV8Object.toString(), javaStackTrace)
    }
}

fun V8Object.getCalloutAction(key: String): CalloutAction = CalloutAction.fromV8Object(getObject(key))

/**
 * Tries getByRawValue(String) and then getByRawValue(long), since Long::class.java is the
 * primitive long class; the first method found wins, and null means T has neither.
 */
inline fun <reified T> getEnumFactoryMethod(): Method? {
    val possibleTypes = listOf(String::class.java, Long::class.java)
    possibleTypes.forEach {
        try {
            return T::class.java.getMethod("getByRawValue", it)
        } catch (_: Exception) {}
    }
    return null
}

/**
 * Any lookup failure, including a missing method, yields null so callers can try the next
 * strategy.
 */
inline fun <reified T> getFactoryMethod(): Method? = try {
    T::class.java.getMethod("fromV8Object", V8Object::class.java)
} catch (_: Exception) {
    null
}

fun List<*>.toV8(v8: V8): V8Array = V8ObjectUtils.toV8Array(v8, this)

fun V8Object.getFamilyInvitation(key: String): FamilyInvitation = FamilyInvitation.fromV8Object(getObject(key))

fun V8Object.getInt(key: String) = getInteger(key)

/**
 * When T has a fromV8Object factory, each element is read with getObject and passed to it in index
 * order, so an array of length 3 calls it for 0, 1 and 2; otherwise ListConverters.any does the
 * conversion.
 */
inline fun <reified T> V8Object.getList(key: String): List<T> {
    val v8Array = getArray(key)
    val fromV8Object = getFactoryMethod<T>()
    if (fromV8Object != null) {
        return ArrayList<T>().apply {
            for (i in 0 until v8Array.length()) {
                add(fromV8Object.invoke(null, v8Array.getObject(i)) as T)
            }
        }
    } else {
        return ListConverters.any(v8Array) as List<T>
    }
}

/**
 * The property's string form must be an ISO-8601 local date; any other text makes LocalDate.parse
 * throw DateTimeParseException.
 */
fun V8Object.getLocalDate(key: String): LocalDate = LocalDate.parse(getObject(key).toString())

/**
 * JS numbers arrive as doubles, and toLong truncates toward zero, so 3.9 becomes 3 and -3.9
 * becomes -3.
 */
fun V8Object.getLong(key: String) = getDouble(key).toLong()

/**
 * Gets the property of the desired type located in the V8Object at the key of the string. If there is no property, it returns null.
 * @param key The string key that can be used to look up the property
 * @param nonNullGetter A function that will be used to extract the non-null value of the property
 * @return The property of the desired type stored in the V8Object at the key. If the property does not exist, null.
 */
fun <T : Any> V8Object.getNullable(key: String, nonNullGetter: (V8Object, String) -> T): T? =
    if (getType(key) in nullishV8Types) null else nonNullGetter(this, key)

fun V8Object.getStyledText(key: String): StyledText = StyledText(getString(key))

/**
 * The !! throws NullPointerException if ThemedCurrencyAmount has no fromV8Object; use releases the
 * fetched handle after the factory returns, even when it throws.
 */
fun V8Object.getThemedCurrencyAmount(key: String): ThemedCurrencyAmount {
    val fromV8Object = getFactoryMethod<ThemedCurrencyAmount>()
    return getObject(key).use {
        fromV8Object!!.invoke(null, it) as ThemedCurrencyAmount
    }
}

/**
 * The class comes from the object's JS "type", not from T, so a mismatch surfaces as a
 * ClassCastException at the cast.
 */
inline fun <reified T : ViewState> V8Object.getViewState(key: String): T = getObject(key).toViewState() as T

/**
 * The MemoryManager tracks every handle created on this runtime while body runs and releases them
 * all afterwards, even on exception. A V8 handle returned out of body is released as well, so
 * callers convert to Kotlin values inside the scope.
 */
inline fun <T> V8.memoryScope(body: () -> T): T {
    val manager = MemoryManager(this)
    try {
        return body()
    } finally {
        manager.release()
    }
}

/**
 * Finds the public method by name and parameter types on target's class and registers it as a JS
 * function on this object. The false flag keeps the JS receiver out of the Java arguments. The
 * returned method ID is what disposeMethodID later takes.
 */
fun V8Object.registerKotlinMethod(
    target: Any,
    methodName: String,
    jsFunctionName: String,
    parameterTypes: Array<Class<*>>,
): Long = target.javaClass.getMethod(methodName, *parameterTypes).let {
    it.isAccessible = true
    runtime.registerCallback(target, it, handle, jsFunctionName, false)
}

fun V8Object.registerKotlinMethod(callback: JavaCallback, jsFunctionName: String): Long =
    runtime.registerCallback(callback, handle, jsFunctionName)

fun V8Object.registerKotlinMethod(callback: JavaVoidCallback, jsFunctionName: String): Long =
    runtime.registerVoidCallback(callback, handle, jsFunctionName)

@JvmName("registerKotlinMethodOf")
fun registerKotlinMethod(
    v8Object: V8Object,
    target: Any,
    methodName: String,
    jsFunctionName: String,
    parameterTypes: Array<Class<*>>,
): Long = v8Object.registerKotlinMethod(target, methodName, jsFunctionName, parameterTypes)

@JvmName("registerVoidKotlinMethodOf")
fun registerKotlinMethod(v8Object: V8Object, callback: JavaVoidCallback, jsFunctionName: String): Long =
    v8Object.registerKotlinMethod(callback, jsFunctionName)

/**
 * Only a V8Object that is undefined maps to null; primitives and defined objects pass through
 * unchanged.
 */
fun <T : Any> T.replaceUndefinedWithNull(): T? = if (this is V8Object && isUndefined) null else this

suspend fun <T> V8Object.suspendFromJs(
    functionName: String,
    returnConverter: ReturnConverter<T>,
    vararg args: Any?,
): T {
    // CoroutineEntryPoint is a Throwable built before suspending, so its stack shows the Kotlin
    // caller; a rejection gets it appended at the end of its cause chain.
    val entryPoint = CoroutineEntryPoint()
    return suspendCancellableCoroutine { continuation ->
        invokePromise(
            functionName,
            returnConverter,
            *args,
            onSuccess = continuation::resume,
            onError = { continuation.resumeWithException(it.attachEntryPoint(entryPoint)) },
        )
    }
}

/**
 * The class name is the JS "type" plus "ViewState", so type "Budget" resolves BudgetViewState
 * through viewStateClass. A missing "type" throws here, unlike in declaredTypeFactoryMethod.
 */
fun V8Object.toViewState(): ViewState {
    val factoryMethod = getFactoryMethod(getString("type") + "ViewState")
    return factoryMethod(null, this) as ViewState
}

@JvmName("toViewStateOf")
fun toViewState(v8Object: V8Object): ViewState = v8Object.toViewState()

fun V8Object.toViewStateModel(): ViewStateModel {
    val factoryMethod = getFactoryMethod(getString("type") + "ViewStateModel")
    return factoryMethod(null, this) as ViewStateModel
}

/**
 * Registers Kotlin then/catch callbacks on an empty scratch object, reads them back as JS
 * functions, calls functionName with args, and chains result.then(thenFn).catch(catchFn).
 * Whichever callback fires disposes the method IDs before handing off, so the runtime stops
 * holding them once the promise settles.
 */
private fun <T> V8Object.invokePromise(
    functionName: String,
    returnConverter: ReturnConverter<T>,
    vararg args: Any?,
    onSuccess: (T) -> Unit,
    onError: (Exception) -> Unit,
) {
    val v8 = runtime
    val cleanup = CleanupList()
    try {
        val promise = cleanup.add(V8Object(v8))
        // Both IDs are vars declared before registration so each lambda can capture the other's
        // ID; catchMethodId is still null while then is registered but is set before any callback
        // can run.
        var thenMethodId: Long? = null
        var catchMethodId: Long? = null
        thenMethodId = promise.registerKotlinMethod(
            callback = JavaVoidCallback { _, parameters ->
                try {
                    thenMethodId?.let(v8::disposeMethodID)
                    catchMethodId?.let(v8::disposeMethodID)
                    // A conversion failure goes to onError, so a bad value resumes the coroutine
                    // with an exception instead of escaping into JS.
                    onSuccess(returnConverter.convert(parameters))
                } catch (e: Exception) {
                    onError(e)
                }
            },
            jsFunctionName = "then",
        )
        catchMethodId = promise.registerKotlinMethod(
            callback = JavaVoidCallback { _, parameters ->
                catchMethodId?.let(v8::disposeMethodID)
                // The !! holds because then is registered before catch.
                v8.disposeMethodID(thenMethodId!!)
                onError(
                    SLError.toException(
                        if (parameters.getType(0) == V8Value.V8_OBJECT) {
                            extractErrorFromV8Object(parameters.getObject(0))
                        } else {
                            SLError.JsError(parameters[0].toString())
                        },
                    ),
                )
            },
            jsFunctionName = "catch",
        )
        try {
            val thenFunction = cleanup.add(promise.getObject("then"))
            val catchFunction = cleanup.add(promise.getObject("catch"))
            // The called JS function must return an object to chain on; any other result fails the
            // cast and reaches the disposal below.
            val functionResult = cleanup.add(
                executeObjectFunction(functionName, cleanup.add(V8Utils.toV8Array(v8, listOf(*args)))) as V8Object,
            )
            // A rejection of the original promise skips thenFunction and reaches catchFunction
            // through the promise that then returns.
            cleanup.add(functionResult.executeObjectFunction("then", cleanup.add(V8Array(v8).push(thenFunction))))
                .executeVoidFunction("catch", cleanup.add(V8Array(v8).push(catchFunction)))
        } catch (e: Exception) {
            // Neither callback can fire now, so their method IDs are disposed here.
            thenMethodId?.let(v8::disposeMethodID)
            catchMethodId?.let(v8::disposeMethodID)
            throw e
        }
    } finally {
        // Releases only the Java-side handles; the callbacks stay registered until disposed by ID.
        cleanup.release()
    }
}

suspend inline fun <reified T> V8Object.invokeAttachedObjectFunction(
    functionName: String,
    args: Array<Any?>,
): T {
    val v8 = runtime
    // V8 must be used from the thread that holds its locker, so the whole call runs on that
    // runtime's dispatcher.
    return withContext(v8.dispatcher()) {
        // A nullable T (a model no longer there) takes null, as invokeFunction's does.
        val value = (executeJSFunction(functionName, *args) as V8Object?)?.replaceUndefinedWithNull()
            ?: if (null is T) return@withContext null as T else throw NullPointerException(
                "Null or undefined value returned from non-nullable V8 function $functionName",
            )
        // The JS "type" is matched against T's simple name first; without it, T's own fromV8Object
        // is used, and without either the call throws.
        val factoryMethod = value.declaredTypeFactoryMethod(T::class.simpleName ?: "")
            ?: getFactoryMethod<T>()
            ?: throw IllegalArgumentException("No converter for type ${T::class}")
        factoryMethod.invoke(null, value) as T
    }
}

suspend inline fun <reified T> V8Object.invokeFunction(
    functionName: String,
    args: Array<Any?>,
): T {
    val v8 = runtime
    return withContext(v8.dispatcher()) {
        // Every handle created by the call and the conversion is released once the value has been
        // turned into T.
        runtime.memoryScope {
            // A nullable T (e.g. an optional alert card) takes null; a non-nullable one throws.
            val value = executeJSFunction(functionName, *args)?.replaceUndefinedWithNull()
                ?: if (null is T) return@memoryScope null as T else throw NullPointerException(
                    "Null or undefined value returned from non-nullable V8 function $functionName",
                )
            convert<T>(value)
        }
    }
}

suspend inline fun <reified V : Any, reified E : Any> V8Object.invokeResultPromise(
    functionName: String,
    args: Array<Any?>,
): Result2<V, E> {
    val v8 = runtime
    return withContext(v8.dispatcher()) {
        // The converter keeps the first argument passed to then; a resolved null or undefined
        // throws, and a non-object fails the V8Object cast.
        val rawResult = (suspendFromJs(functionName, { it.get(0).replaceUndefinedWithNull() }, *args)
            ?: throw NullPointerException("Null or undefined value returned from non-nullable V8 function $functionName")) as V8Object
        rawResult.use {
            runtime.memoryScope {
                // The resolved object must carry a boolean "ok" and a "value". Its getter is
                // chosen by V when ok and by E otherwise; for ok true with V = String,
                // getString("value") is used, and Number reads a double.
                val isOk = rawResult.getBoolean("ok")
                val resultValue = when (if (isOk) V::class else E::class) {
                    String::class -> rawResult.getString("value")
                    Boolean::class -> rawResult.getBoolean("value")
                    Int::class -> rawResult.getInteger("value")
                    Number::class -> rawResult.getDouble("value")
                    else -> rawResult.getObject("value")
                }!!
                if (isOk) ok(convert<V>(resultValue)) else err(convert<E>(resultValue))
            }
        }
    }
}

// Primitives pass through; otherwise the JS-declared type, a fromV8Object factory or an enum lookup is used
@PublishedApi
internal inline fun <reified T> convert(value: Any): T {
    // For these four targets the raw value is cast as is, so a value of another JS type fails the
    // cast with ClassCastException.
    if (arrayOf<KClass<*>>(Int::class, String::class, Boolean::class, Number::class).contains(T::class)) {
        return value as T
    }
    // A Unit result (an action's plain success) carries no value to convert.
    if (T::class == Unit::class) return Unit as T
    // A class without a simple name, such as an anonymous one, gives an empty name.
    val sourceCodeClassName = T::class.simpleName ?: ""
    // Values that are not V8Objects, such as a raw string, skip the declared-type step and reach
    // the fromV8Object lookup and then getByRawValue.
    val factoryMethod = (value as? V8Object)?.declaredTypeFactoryMethod(sourceCodeClassName)
        ?: getFactoryMethod<T>()
        ?: getEnumFactoryMethod<T>()
        ?: throw IllegalArgumentException("No converter for type ${T::class}")
    return factoryMethod.invoke(null, value) as T
}

/** The library's class of a JS type's view state or model; the callout type's classes are EvviNiaState and EvviNiaStateModel. */
internal fun viewStateClass(className: String): Class<*> =
    Class.forName("ynab.sharedlibrary.v8." + className.replace("CalloutViewState", "EvviNiaState"))

/**
 * Class.forName throws ClassNotFoundException for an unknown name, and getMethod throws
 * NoSuchMethodException when there is no factory; only declaredTypeFactoryMethod catches the
 * former.
 */
private fun getFactoryMethod(className: String): Method {
    return viewStateClass(className).getMethod(
        "fromV8Object",
        V8Object::class.java,
    )
}

// The wrappers also call these extensions in their static form, receiver first.
@JvmName("replaceUndefinedWithNullOf")
fun <T : Any> replaceUndefinedWithNull(value: T): T? = value.replaceUndefinedWithNull()

@JvmName("declaredTypeFactoryMethodOf")
fun declaredTypeFactoryMethod(v8Object: V8Object, sourceCodeClassName: String): Method? =
    v8Object.declaredTypeFactoryMethod(sourceCodeClassName)

@JvmName("dispatcherOf")
suspend fun dispatcher(v8: V8): CoroutineDispatcher = v8.dispatcher()

@JvmName("getNullableOf")
fun <T : Any> getNullable(v8Object: V8Object, key: String, nonNullGetter: (V8Object, String) -> T): T? =
    v8Object.getNullable(key, nonNullGetter)

@JvmName("suspendFromJsOf")
suspend fun <T> suspendFromJs(v8Object: V8Object, functionName: String, returnConverter: ReturnConverter<T>, vararg args: Any?): T =
    v8Object.suspendFromJs(functionName, returnConverter, *args)

@JvmName("invokeAttachedObjectFunctionVarargs")
suspend inline fun <reified T> V8Object.invokeAttachedObjectFunction(functionName: String, vararg args: Any?): T =
    invokeAttachedObjectFunction(functionName, arrayOf(*args))

@JvmName("invokeFunctionVarargs")
suspend inline fun <reified T> V8Object.invokeFunction(functionName: String, vararg args: Any?): T =
    invokeFunction(functionName, arrayOf(*args))

@JvmName("invokeResultPromiseVarargs")
suspend inline fun <reified V : Any, reified E : Any> V8Object.invokeResultPromise(functionName: String, vararg args: Any?): Result2<V, E> =
    invokeResultPromise(functionName, arrayOf(*args))

/**
 * The body of a promise's then-callback ([DispatchCallback]): frees both callbacks' method ids (held in the two
 * refs), then hands the converted value on, or the conversion's failure to [onError].
 */
@Suppress("UNCHECKED_CAST")
internal fun invokePromiseThen(
    thenMethodId: kotlin.jvm.internal.Ref.ObjectRef<*>,
    runtime: V8,
    catchMethodId: kotlin.jvm.internal.Ref.ObjectRef<*>,
    returnConverter: ReturnConverter<*>,
    onResult: Function1<*, *>,
    onError: Function1<*, *>,
    receiver: V8Object?,
    parameters: V8Array,
) {
    // Keeps the then-callback's order: dispose both IDs, convert, then pass the value on, with any
    // exception from those steps going to onError.
    try {
        (thenMethodId.element as? Long)?.let(runtime::disposeMethodID)
        (catchMethodId.element as? Long)?.let(runtime::disposeMethodID)
        (onResult as (Any?) -> Any?)(returnConverter.convert(parameters))
    } catch (e: Exception) {
        (onError as (Exception) -> Any?)(e)
    }
}
