/*
 * Holds one user's record as immutable fields; every field except entityId, email and
 * deviceKnowledge may be null.
 */
package ynab.slik.schema

data class Users(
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
    val budgetTemplate: String?,
    val requiredPrivacyPolicyVersion: String?,
    val selfReportedSource: String?
)
