/*
 * Makes native services callable from the embedded V8 runtime. inject installs a console object, a
 * uuid object with v4, and this class's JsFunction methods on the global object. openDatabase and
 * openSynchronousDatabase both return a new handle to the shared library's database object and
 * ignore their arguments. setTimeout runs JS callbacks later on the shared library's coroutine
 * scope.
 */
package ynab.sharedlibrary.v8

import android.util.Log

import com.eclipsesource.v8.JavaCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Function
import com.eclipsesource.v8.V8Object

import java.util.UUID

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import timber.log.Timber

import ynab.sharedlibrary.SLError

/**
 * Core methods exposed to the JS.
 */
class Core(private val v8: V8, private val sharedLibrary: V8SharedLibrary) {
    /**
     * Ignores its receiver and arguments and returns a fresh random UUID string.
     */
    private val uuidGenerate = JavaCallback { _, _ -> UUID.randomUUID().toString() }

    /**
     * Inject the core functions into the V8 runtime.
     */
    fun inject() {
        // The object stays reachable in JS through the global console after its Java handle is
        // closed here.
        V8Object(v8).let { console ->
            v8.add("console", console)

            Injector.inject(console, Console())

            console.close()
        }

        V8Object(v8).let { uuid ->
            v8.add("uuid", uuid)
            uuid.registerJavaMethod(uuidGenerate, "v4")
            uuid.close()
        }

        Injector.inject(v8, this)
    }

    @JsFunction("openDatabase")
    fun openDatabase(
        @Suppress("UNUSED_PARAMETER") dbFilename: String,
        @Suppress("UNUSED_PARAMETER") version: String,
        @Suppress("UNUSED_PARAMETER") name: String,
        @Suppress("UNUSED_PARAMETER") estimatedSize: Int?,
    ): V8Object {
        // Throws NullPointerException if the database object does not exist yet. The twin lets the
        // JS side own a handle that is separate from the shared one.
        return sharedLibrary.v8Database!!.twin()
    }

    @JsFunction("openSynchronousDatabase")
    fun openSynchronousDatabase(
        @Suppress("UNUSED_PARAMETER") dbFilename: String,
        @Suppress("UNUSED_PARAMETER") version: String,
        @Suppress("UNUSED_PARAMETER") name: String,
        @Suppress("UNUSED_PARAMETER") estimatedSize: Int?,
    ): V8Object {
        return sharedLibrary.v8Database!!.twin()
    }

    @JsFunction("setTimeout")
    fun setTimeout(function: V8Function, timeout: Int?) {
        // A twin is taken so that the callback outlives the call that passed it in. The coroutine
        // owns the twin and closes it after the call, even if the call throws.
        val delayedFunction = function.twin()

        sharedLibrary.scope.launch {
            // A null timeout is treated as zero, as in JS. A zero or
            // negative delay continues immediately.
            delay(timeout?.toLong() ?: 0L)

            delayedFunction.use {
                // Called with no receiver and no arguments.
                it.call(null, null)
            }
        }
    }

    /**
     * For console messages coming from inside the JS.
     */
    private class Console {
        private fun extractErrorMessage(error: Any?): String {
            // A string passes through unchanged, and a JS object gives its message property.
            // Anything else yields a fallback text.
            return when (error) {
                is String -> error
                is V8Object -> error.getString("message")
                else -> "Couldn't decode error message: $error"
            }
        }

        private fun log(priority: Int, message: String) {
            // The tag applies only to the next log call, so it is set on every call.
            Timber.tag("SL")
            Timber.log(priority, tidy(message))
        }

        @Suppress("RegExpRedundantEscape")
        private fun tidy(message: String): String {
            // Strips a leading bracketed prefix, e.g. "[2] Hello world." becomes "Hello world."

            return "\\A\\[.*?\\]".toRegex().replace(message, "").trim()
        }

        @JsFunction("debug")
        fun debug(message: String) {
            log(Log.DEBUG, message)
        }

        @JsFunction("error")
        fun error(error: Any) {
            Timber.tag("SL")
            // Errors are logged as a throwable, unlike the other levels, which log plain text.
            Timber.e(SLError.ConsoleException(tidy(extractErrorMessage(error))))
        }

        @JsFunction("info")
        fun info(message: String) {
            log(Log.INFO, message)
        }

        @JsFunction("trace")
        fun trace(message: String) {
            log(Log.VERBOSE, message)
        }

        @JsFunction("warn")
        fun warn(error: Any) {
            // Like error, warn accepts a string or an object, but it logs only the extracted
            // message.
            log(Log.WARN, extractErrorMessage(error))
        }

        @JsFunction("log")
        fun log(message: String) {
            // The single-argument call resolves to this public method, so it is logged at DEBUG,
            // the same level as debug.
            log(Log.DEBUG, message)
        }
    }
}
