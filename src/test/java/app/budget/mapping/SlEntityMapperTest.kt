package app.budget.mapping

import app.budget.Budget
import app.budget.UserPrivacyPolicyAgreement
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Test
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat

class SlEntityMapperTest {
    private val agreedAt = Instant.fromEpochMilliseconds(1_700_000_000_123)

    @Test
    fun recordsHandedToTheLibraryCarryFormatsAsJsonAndInstantsAsEpochMillis() {
        val budget = Budget(
            "ub1", "bv1", "u1", "b1", "Home", agreedAt, isOwned = true, isAvailableLocally = true, permissions = 7,
            dateFormat = DateFormat("YYYY-MM-DD"),
            currencyFormat = CurrencyFormat("EUR", "1.234,56", 2, ",", false, ".", "€", true),
            source = null, isTombstone = false,
        )
        val budgetMap = budget.toBudgetMap()
        assertEquals("""{"format":"YYYY-MM-DD"}""", budgetMap["dateFormat"])
        assertEquals(true, (budgetMap["currencyFormat"] as String).contains(""""iso_code":"EUR""""))
        assertEquals(1_700_000_000_123, budget.toUserBudgetMap()["lastModifiedAt"])
        assertEquals(null, budget.copy(lastModifiedAt = null).toUserBudgetMap()["lastModifiedAt"])

        val agreement = UserPrivacyPolicyAgreement("a1", "u1", "2024-01", "android", agreedAt)
        assertEquals(1_700_000_000_123, agreement.toSlMap()["clientAgreedAt"])
    }
}
