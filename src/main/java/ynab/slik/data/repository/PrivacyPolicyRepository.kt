/*
 * Reads a user's privacy policy agreements from the local SQL database and records a new agreement
 * through the JS bridge. The read path maps query rows into UserPrivacyPolicyAgreement values. The
 * write path builds one agreement and persists its map form under
 * "ce_user_privacy_policy_agreements".
 */
package ynab.slik.data.repository

import app.budget.PrivacyPolicyAgreementRepository
import app.budget.UserPrivacyPolicyAgreement
import app.budget.mapping.toSlMap
import app.core.platformName
import app.core.randomUuid
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import database.Database
import js.JsBridge

class PrivacyPolicyRepository(
    private val database: Database,
    private val jsBridge: JsBridge,
) : PrivacyPolicyAgreementRepository {
    override fun getPrivacyPolicyAgreements(
        userId: String,
    ) =
        database.sqlDatabase.userPrivacyPolicyAgreementQueries().getPrivacyPolicyAgreementsByUserId(
            userId,
        ).executeAsList().map {
            // clientAgreedAt is stored as epoch milliseconds.
            UserPrivacyPolicyAgreement(
                entityId = it.entityId,
                userId = it.userId,
                version = it.version,
                source = it.source,
                clientAgreedAt = Instant.fromEpochMilliseconds(it.clientAgreedAt),
            )
        }

    /**
     * Each call writes a new agreement with a random entityId, platformName as its source and the
     * current system time, even if the same version was already agreed.
     */
    override suspend fun agreeToPrivacyPolicy(userId: String, version: String) {
        jsBridge.executeJsFunction("persistChangesLocally", arrayOf(
            mapOf(
                "ce_user_privacy_policy_agreements" to listOf(
                    UserPrivacyPolicyAgreement(
                        entityId = randomUuid(),
                        userId = userId,
                        version = version,
                        source = platformName,
                        clientAgreedAt = Clock.System.now()
                    ).toSlMap()
                )
            )
        ))
    }
}
