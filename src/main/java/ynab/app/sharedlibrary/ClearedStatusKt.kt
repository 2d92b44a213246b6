/*
 * Converts a status name to ClearedStatus; null or unknown gives UNCLEARED.
 */
package ynab.app.sharedlibrary

fun String?.toClearedStatus(): ClearedStatus =
    ClearedStatus.statusesBySlName[this] ?: ClearedStatus.UNCLEARED
