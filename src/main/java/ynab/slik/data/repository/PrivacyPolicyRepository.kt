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
            // Instant.parse throws when clientAgreedAt is not an ISO-8601 instant, which fails the
            // whole list. The stored source column is exposed as device.
            UserPrivacyPolicyAgreement(
                entityId = it.entityId,
                userId = it.userId,
                version = it.version,
                device = it.source,
                agreedAt = Instant.Companion.parse(it.clientAgreedAt),
            )
        }

    override suspend fun agreeToPrivacyPolicy(userId: String, version: String) {
        // The agreement is written through the JS bridge with a fresh id, this platform's name and
        // the current time. Reads come straight from the database.
        jsBridge.executeJsFunction("persistChangesLocally", arrayOf(
            mapOf(
                "ce_user_privacy_policy_agreements" to listOf(
                    UserPrivacyPolicyAgreement(
                        entityId = randomUuid(),
                        userId = userId,
                        version = version,
                        device = platformName,
                        agreedAt = Clock.System.now()
                    ).toSlMap()
                )
            )
        ))
    }
}
