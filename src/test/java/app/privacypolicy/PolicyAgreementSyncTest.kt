package app.privacypolicy

import app.budget.PrivacyPolicyAgreementRepository
import app.budget.User
import app.budget.UserPrivacyPolicyAgreement
import app.budget.UserRepository
import app.userstore.UserStore
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.userstore.LoggedInUser

/** The signed-in user must agree while the required policy version has no agreement; agreeing records that version. */
class PolicyAgreementSyncTest {

    private class Users(var required: String?) : UserRepository {
        override fun getUser(userId: String) = User(userId, null, "a@example.com", null, 0, null, null, null, null, null, required)
    }

    private class Agreements : PrivacyPolicyAgreementRepository {
        val versions = mutableListOf<String>()
        override fun getPrivacyPolicyAgreements(userId: String) =
            versions.map { UserPrivacyPolicyAgreement("a-$it", userId, it, "android", Instant.fromEpochSeconds(0)) }
        override suspend fun agreeToPrivacyPolicy(userId: String, version: String) { versions += version }
    }

    private class SignedIn : UserStore {
        override fun clearSession() { user = null }
        override var activeBudgetId: String? = null
        override var user: LoggedInUser? = LoggedInUser("u1", "a@example.com", "token", "email", null)
    }

    @Test
    fun agreeingToTheRequiredVersionEndsTheRequirement() = runBlocking {
        val users = Users(required = "2024-01")
        val agreements = Agreements()
        val store = SignedIn()
        val sync = PolicyAgreementModule.provideSync(
            store,
            PolicyAgreementModule.provideRequiresAgreementUseCase(users, agreements),
            PolicyAgreementModule.provideRecordUseCase(users, agreements),
        )

        sync.recordAgreement()
        assertEquals(emptyList<String>(), agreements.versions)
        assertEquals(true, sync.isAgreementRequired())
        sync.recordAgreement()
        assertEquals(listOf("2024-01"), agreements.versions)
        assertEquals(false, sync.isAgreementRequired())

        users.required = "2025-01"
        assertEquals(true, sync.isAgreementRequired())
        store.clearSession()
        assertEquals(false, sync.isAgreementRequired())
    }
}
