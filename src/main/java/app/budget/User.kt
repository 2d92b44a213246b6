/*
 * Holds a user record in which every field except entityId, email and deviceKnowledge may be null.
 */
package app.budget

data class User(
	val entityId: String,
	val userName: String?,
	val email: String,
	val trialExpiresOn: Long?,
	val deviceKnowledge: Long,
	val featureFlags: String?,
	val firstName: String?,
	val familyId: String?,
	val familyRole: String?,
	val ageGroup: String?,
	val requiredPrivacyPolicyVersion: String?,
)
