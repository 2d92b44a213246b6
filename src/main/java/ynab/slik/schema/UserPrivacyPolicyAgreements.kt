/*
 * Holds one user's privacy policy agreement as plain immutable fields.
 */
package ynab.slik.schema

data class UserPrivacyPolicyAgreements(
    val entityId: String,
    val userId: String,
    val version: String,
    val source: String,
    val clientAgreedAt: Long,
    val deviceKnowledge: Long
)
