/*
 * Builds the privacy policy agreement objects by hand. The repository built from the database and
 * JS bridge is shared by the agreement checker and the record use case, and those two plus the
 * user store make up the PolicyAgreementSync. Callers therefore build the repository first, then
 * both use cases, then the sync. Every call returns a new instance, and nothing is cached here.
 */
package app.privacypolicy

import app.budget.PrivacyPolicyAgreementRepository
import app.budget.UserRepository
import database.Database
import js.JsBridge
import app.userstore.UserStore
import ynab.slik.data.repository.PrivacyPolicyRepository
import ynab.slik.domain.UserAgreementChecker
import ynab.slik.domain.recordprivacypolicyagreement.RecordPrivacyPolicyAgreementUseCase

object PolicyAgreementModule {
    fun provideAgreementRepository(
        database: Database,
        jsBridge: JsBridge,
    ): PrivacyPolicyAgreementRepository = PrivacyPolicyRepository(database, jsBridge)

    fun provideSync(
        userStore: UserStore,
        requiresUseCase: UserAgreementChecker,
        recordUseCase: RecordPrivacyPolicyAgreementUseCase,
    ): PolicyAgreementSync =
        PolicyAgreementSyncImpl(
            userStore = userStore,
            requiresAgreement = requiresUseCase,
            recordAgreement = recordUseCase,
        )

    fun provideRecordUseCase(
        userRepository: UserRepository,
        agreementRepo: PrivacyPolicyAgreementRepository,
    ): RecordPrivacyPolicyAgreementUseCase =
        RecordPrivacyPolicyAgreementUseCase(userRepository, agreementRepo)

    fun provideRequiresAgreementUseCase(
        userRepository: UserRepository,
        agreementRepo: PrivacyPolicyAgreementRepository,
    ): UserAgreementChecker = UserAgreementChecker(userRepository, agreementRepo)
}
