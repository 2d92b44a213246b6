package app.budget

import R7.i_2

/**
 * Records a user's agreement to one policy version, timed by clientAgreedAt.
 */
data class UserPrivacyPolicyAgreement(
	val entityId: String,
	val userId: String,
	val version: String,
	val source: String,
	val clientAgreedAt: i_2,
)
