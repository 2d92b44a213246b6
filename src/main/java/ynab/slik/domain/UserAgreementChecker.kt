/*
 * Reports which privacy policy version a user still has to agree to, by reading the required
 * version from the user repository and checking it against the user's recorded agreements.
 */
package ynab.slik.domain

import app.budget.PrivacyPolicyAgreementRepository
import app.budget.UserRepository

class UserAgreementChecker(
  private val userRepo: UserRepository,
  private val userPrivacyPolicyAgreementRepo: PrivacyPolicyAgreementRepository
) {
  fun findAgreedUserId(userId: UserId): PrivacyPolicyVersion? {
    // The !! throws NullPointerException when getUser returns null for this id.
    val user = userRepo.getUser(userId)!!
    user.requiredPrivacyPolicyVersion ?: return null

    // The required version is returned only while no agreement to it exists.
    return if (
      userPrivacyPolicyAgreementRepo
        .getPrivacyPolicyAgreements(userId)
        .none { agreement -> agreement.version == user.requiredPrivacyPolicyVersion }
    ) user.requiredPrivacyPolicyVersion else null
  }
}
