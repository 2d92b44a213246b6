package com.dranebex.core.utils.log

import android.os.Build
import io.sentry.Sentry

object KusRemoteLog : KusRemoteLogger {

    /**
     * Until initSentry runs, logError drops every report.
     */
    private var sentryInitialized = false

    internal fun initSentry(key: String, orgName: String?) {
        Sentry.init { options ->
            val dsn =
                "https://${key}@o38471.ingest.sentry.io/6150289"
            options.p0(dsn)
        }
        Sentry.f { scope ->
            scope.p("org_name", orgName ?: "")
            scope.p("sdk_version", "3.1.1")
            scope.p("android_version", Build.VERSION.SDK_INT.toString())
            scope.p("device_manufacturer", Build.MANUFACTURER)
            scope.p("device_model", Build.MODEL)
        }

        // This is set only after both setup calls return. If either throws, remote reporting stays
        // off.
        sentryInitialized = true
    }

    override fun logError(tag: String, message: String, exception: Exception?) {
        if (sentryInitialized) {
            Sentry.p("classname", tag)
            Sentry.o("message", message)
            // A new Throwable carrying the original message and cause is sent. Its stack trace is
            // taken here in logError, not from the original exception. A null exception gives a
            // Throwable with no message or cause.
            Sentry.captureException(
                Throwable(
                    exception?.message,
                    exception?.cause
                )
            )
        }
    }

}
