package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8ScriptException
import ynab.utils.getRootCause

class JsThread(runnable: Runnable, val config: Config) : Thread(runnable, "JS Loop") {

    init {
        uncaughtExceptionHandler =
            UncaughtExceptionHandler { thread, e ->
                // If e is a (potentially wrapped) V8ScriptException, put the JS stack trace in front
                // of the native stack trace so it can be inspected.
                val rootCauseOrE = e.getRootCause()
                if (rootCauseOrE is V8ScriptException) {
                    // The root cause is changed in place, so the original e passed on below
                    // carries the JavaScript frames in its cause chain.
                    rootCauseOrE.stackTrace =
                        rootCauseOrE.jsStackTrace.extractJsStackTraceToNative() + rootCauseOrE.stackTrace
                }

                // Hand the original exception on to the default handler.
                getDefaultUncaughtExceptionHandler()?.uncaughtException(thread, e)
            }
    }

}
