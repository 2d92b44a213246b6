/*
 * Classifies throwables for crash reporting: one helper builds a short grouping key from
 * shared-library error messages, and the other decides which errors get reported.
 */
package ynab.app.log

import java.io.IOException
import ynab.sharedlibrary.SLError

fun Throwable.summarize(): String? {
    if (this !is SLError.SharedLibraryException ) return null
    // Keeps the leading words that start with '-', at most five, and joins them with no separator,
    // so "-a -b c -d" yields "-a-b".
    return message?.trim()?.splitToSequence(' ')
        ?.takeWhile {
            startsWithDash(it)
        }
        ?.take(5)
        ?.map {
            capitalizeFirst(it)
        }
        ?.joinToString(separator = "")
}

private fun startsWithDash(it: String): Boolean = it.startsWith('-')

private fun capitalizeFirst(it: String) =
    if (it.isNotEmpty()) it[0].toString()
        .uppercase() + it.substring(1) else it


/**
 * Whether the throwable should be reported to Bugsnag.
 */
fun Throwable.isReportable(): Boolean {
    // Branches are checked in order, so status 404 is reported while 402 and 500 are not, and a
    // ConsoleException with a null message is still reported.
    return when {
        this is SLError.UserDataMigrationException -> false
        // only client errors other than 402 are reported
        this is SLError.ServerException -> {
            val statusCode = serverError.statusCode
            statusCode != 402 && statusCode in 400..499
        }
        this is SLError.ConsoleException -> {
            message?.contains("YNABServerError") != true
        }
        this is IOException -> false
        else -> true
    }
}
