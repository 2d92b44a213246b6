package app.privacypolicy

/** Checks whether the logged-in user must agree to the privacy policy and records the agreement. */
interface PolicyAgreementSync {
    /**
     * Records the agreement found by the latest isAgreementRequired call.
     */
    suspend fun recordAgreement()
    suspend fun isAgreementRequired(): Boolean
}
