/*
 * Asks the checker whether the logged-in user must accept the privacy policy and keeps the string
 * it returns so recordAgreement can pass it as the version. isAgreementRequired must run first;
 * until then, or with no user, recordAgreement does nothing.
 */
package app.privacypolicy

import app.userstore.UserStore
import ynab.slik.domain.UserAgreementChecker
import ynab.slik.domain.recordprivacypolicyagreement.RecordPrivacyPolicyAgreementUseCase

internal class PolicyAgreementSyncImpl(
    private val userStore: UserStore,
    private val requiresAgreement: UserAgreementChecker,
    private val recordAgreement: RecordPrivacyPolicyAgreementUseCase,
) : PolicyAgreementSync {
    // Agreement found by the last isAgreementRequired check, recorded by recordAgreement
    private var pendingAgreement: String? = null

    override suspend fun recordAgreement() {
        userStore.user?.userId?.let { userId ->
            recordAgreement.invoke(
                userId = userId,
                version = pendingAgreement ?: return@let,
            )
        }
    }

    /**
     * With no logged-in user the pending value is reset to null and false is returned.
     */
    override suspend fun isAgreementRequired(): Boolean =
        userStore.user
            ?.userId
            ?.let { requiresAgreement.findAgreedUserId(userId = it) }
            .also { pendingAgreement = it }
            .let { it != null }
}
