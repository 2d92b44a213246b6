/*
 * Flattens a privacy policy agreement into a string-keyed map, turning the agreement instant into
 * epoch milliseconds through a private helper.
 */
package app.budget.mapping

import app.budget.UserPrivacyPolicyAgreement
import kotlinx.datetime.Instant

fun UserPrivacyPolicyAgreement.toSlMap(): Map<String, Any?> = mapOf(
    "entityId" to entityId,
    "userId" to userId,
    "version" to version,
    "source" to source,
    "clientAgreedAt" to clientAgreedAt.toMapValue()
)

/**
 * The shared library stores instants as epoch milliseconds.
 */
private fun Instant.toMapValue(): Long = toEpochMilliseconds()
