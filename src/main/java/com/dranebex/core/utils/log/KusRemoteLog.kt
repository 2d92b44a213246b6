/*
 * Sends errors to Sentry once initSentry has set the DSN and device tags; before that, logError
 * does nothing.
 */
package com.dranebex.core.utils.log

import android.os.Build
import io.sentry.Sentry

object KusRemoteLog : KusRemoteLogger {

    private var sentryInitialized = false

    internal fun initSentry(key: String, orgName: String?) {
        Sentry.init { options ->
            val dsn =
                "https://${key}@o38471.ingest.sentry.io/6150289"
            options.dsn = dsn
        }
        // Scope tags stay on every later captured event; a null orgName is stored as an empty tag
        // value.
        Sentry.configureScope { scope ->
            scope.setTag("org_name", orgName ?: "")
            scope.setTag("sdk_version", "3.1.1")
            scope.setTag("android_version", Build.VERSION.SDK_INT.toString())
            scope.setTag("device_manufacturer", Build.MANUFACTURER)
            scope.setTag("device_model", Build.MODEL)
        }

        sentryInitialized = true
    }

    override fun logError(tag: String, message: String, exception: Exception?) {
        if (sentryInitialized) {
            // Tag and extra are set on the shared scope, so they remain until the next call
            // overwrites them.
            Sentry.setTag("classname", tag)
            Sentry.setExtra("message", message)
            // Reports a new Throwable that carries only the original message and cause; with a
            // null exception, both are null.
            Sentry.captureException(
                Throwable(
                    exception?.message,
                    exception?.cause
                )
            )
        }
    }

}
