/*
 * One user's agreement to a privacy policy version, with its source and the client's agreement
 * time.
 */
package app.budget

import kotlinx.datetime.Instant

data class UserPrivacyPolicyAgreement(
	val entityId: String,
	val userId: String,
	val version: String,
	val source: String,
	val clientAgreedAt: Instant,
)
