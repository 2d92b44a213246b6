/*
 * Reads a user's privacy policy agreements synchronously and records a new agreement by version.
 */
package app.budget

interface PrivacyPolicyAgreementRepository {
	fun getPrivacyPolicyAgreements(userId: String): List<UserPrivacyPolicyAgreement>
	suspend fun agreeToPrivacyPolicy(userId: String, version: String)
}
