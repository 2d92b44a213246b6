/*
 * Registers a native dispatchEvent callback on the script's ynab.utilities.Analytics object so
 * script code can report analytics events. Each event is forwarded to the AnalyticsTracker with
 * its attributes turned into strings. inject does nothing when the global ynab is undefined.
 * Script handles are released through MemoryManager instances in finally blocks, one for the
 * lookups in inject and one for each callback call.
 */
package ynab.sharedlibrary.v8

import app.analytics.AnalyticsTracker
import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Object
import com.eclipsesource.v8.utils.MemoryManager
import timber.log.Timber

class AnalyticsInjector(private val v8: V8, private val analytics: AnalyticsTracker) {

    /**
     * Adds Java method with closure allowing SL to call Java code from SL.
     */
    @Suppress("JoinDeclarationAndAssignment")
    fun inject() {
        // The manager is created before any lookup so the ynab, utilities and Analytics handles
        // are freed in the finally block, even on the early return.
        val memoryManager = MemoryManager(v8)
        val ynab: V8Object
        val utilities: V8Object
        val analyticsFunctions: V8Object

        try {
            ynab = v8.getObject("ynab") as V8Object
            // If the script has not defined ynab, no callback is registered.
            if (ynab.isUndefined) return

            utilities = ynab.getObject("utilities") as V8Object
            analyticsFunctions = utilities.getObject("Analytics") as V8Object

            analyticsFunctions.registerJavaMethod(JavaVoidCallback { _, parameters ->
                val eventName = parameters.getString(0) ?: return@JavaVoidCallback
                // Each call gets its own manager because the callback runs after inject's manager
                // has been released; it frees the arguments object read below.
                val callbackMemoryManager = MemoryManager(v8)
                try {
                    val arguments: V8Object? = parameters.getObject(1)

                    Timber.v("Analytics event with name $eventName received from SL.")

                    // A null second argument gives an empty map; otherwise each key maps to its
                    // value's toString, in the script object's key order.
                    val attributes = linkedMapOf<String, String>().apply {
                        arguments?.keys?.forEach {
                            put(it, arguments.get(it).toString())
                        }
                    }

                    analytics.trackEvent(eventName, attributes)
                } finally {
                    callbackMemoryManager.release()
                }
            }, "dispatchEvent")
        }
        finally {
            memoryManager.release()
        }
    }
}
