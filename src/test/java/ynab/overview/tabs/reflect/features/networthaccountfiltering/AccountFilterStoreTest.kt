package ynab.overview.tabs.reflect.features.networthaccountfiltering

import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ynab.overview.tabs.reports.individual.networth.accountfiltering.AccountFilterStore2

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AccountFilterStoreTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun includingAccountsTakesOnlyThoseOffTheExcludedSetOfThatBudget() = runBlocking {
        val store = AccountFilterStore(context, "b1")
        store.setFilteredAccounts(setOf("loan", "card", "house"))
        store.includeAccounts(setOf("card", "unknown"))

        assertEquals(setOf("loan", "house"), store.excludedAccountIds.first())
        assertEquals(emptySet<String>(), AccountFilterStore(context, "b2").excludedAccountIds.first())
    }

    @Test
    fun reportsFilterTogglesAnAccountInAndOut() {
        val store = AccountFilterStore2(context, "b1")
        store.toggleAccount("card")
        store.toggleAccount("loan")
        store.toggleAccount("card")

        assertEquals(setOf("loan"), store.getFilteredAccounts())
    }
}
