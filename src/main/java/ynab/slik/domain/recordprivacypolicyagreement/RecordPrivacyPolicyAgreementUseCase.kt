package ynab.slik.domain.recordprivacypolicyagreement

import app.budget.PrivacyPolicyAgreementRepository
import app.budget.UserRepository
import app.result.Result2
import app.result.err
import app.result.ok

class RecordPrivacyPolicyAgreementUseCase(
    private val userRepo: UserRepository,
    private val userPrivacyPolicyAgreementRepo: PrivacyPolicyAgreementRepository,
) {

    suspend operator fun invoke(userId: String, version: String): Result2<Unit, RecordPrivacyPolicyError> {
        val user = userRepo.getUser(userId)!!

        val latestPolicyVersion = user.requiredPrivacyPolicyVersion

        // The agreement is stored only when the requested version equals the version the user
        // is required to agree to; otherwise VersionMismatch returns and nothing is written.
        if (latestPolicyVersion != version) {
            return err(VersionMismatch())
        }

        userPrivacyPolicyAgreementRepo.agreeToPrivacyPolicy(
            userId = userId,
            version = version,
        )

        return ok(Unit)
    }
}
