package ynab.slik.data.repository

import android.content.Context
import app.budget.Budget
import database.Database
import database.DatabaseFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ynab.app.slik.SlikJsBridge
import ynab.sharedlibrary.SharedLibraryModule
import ynab.sharedlibrary.startedLibrary
import ynab.slik.domain.UserAgreementChecker
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat

/** The slik repositories write through the library's JavaScript and read back with the schema queries. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class SlikRepositoriesTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun budget(versionId: String, name: String, permissions: Long?, tombstone: Boolean = false) = Budget(
        entityId = "ub-$versionId", budgetVersionId = versionId, userId = "u1", budgetId = "b-$versionId",
        budgetName = name, lastModifiedAt = Instant.fromEpochMilliseconds(1_700_000_000_000), isOwned = permissions == 1L,
        isAvailableLocally = false, permissions = permissions, dateFormat = DateFormat("YYYY-MM-DD"),
        currencyFormat = CurrencyFormat("USD", "123,456.78", 2, ".", true, ",", "$", true), source = null,
        isTombstone = tombstone,
    )

    @Test
    fun savedBudgetsListForTheirUserWithoutTombstonedOrUnnamedOnes() = runBlocking {
        val library = startedLibrary(context)
        val repository = DatabaseBudgetRepository(Database(DatabaseFactory.create(SharedLibraryModule.provideSqlDriver(library))),
            SlikJsBridge(library))

        repository.saveBudget(budget("v1", "Home", permissions = 1))
        repository.saveBudget(budget("v2", "Shared", permissions = 2))
        repository.saveBudget(budget("v3", "Gone", permissions = 1, tombstone = true))
        repository.saveBudget(budget("v4", "", permissions = 1))

        val listed = repository.observeBudgets("u1").first().associateBy { it.budgetVersionId }
        assertEquals(setOf("v1", "v2"), listed.keys)
        assertEquals(true, listed.getValue("v1").isOwned)
        assertEquals(false, listed.getValue("v2").isOwned)
        assertEquals(Instant.fromEpochMilliseconds(1_700_000_000_000), listed.getValue("v1").lastModifiedAt)
        // Saving again updates the same row
        repository.saveBudget(budget("v1", "Home renamed", permissions = 1))
        assertEquals("Home renamed", repository.observeBudgets("u1").first().single { it.budgetVersionId == "v1" }.budgetName)
    }

    @Test
    fun aBudgetWithoutPermissionsLoadsAsNotOwned() = runBlocking {
        val library = startedLibrary(context)
        val repository = DatabaseBudgetRepository(Database(DatabaseFactory.create(SharedLibraryModule.provideSqlDriver(library))),
            SlikJsBridge(library))
        repository.saveBudget(budget("v1", "Home", permissions = null))
        library.database.execSQL("INSERT OR IGNORE INTO BudgetVersionKnowledge (budgetVersionId) VALUES ('v1')")

        assertEquals(false, repository.loadBudget("v1")?.isOwned)
    }

    @Test
    fun requiredPrivacyPolicyVersionIsAskedForUntilTheUserAgreesToIt() = runBlocking {
        val library = startedLibrary(context)
        val database = Database(DatabaseFactory.create(SharedLibraryModule.provideSqlDriver(library)))
        library.database.execSQL("INSERT INTO Users (entityId, email, requiredPrivacyPolicyVersion) VALUES ('u1', 'a@b.c', 3)")
        val agreements = PrivacyPolicyRepository(database, SlikJsBridge(library))
        val checker = UserAgreementChecker(UserProfileRepository(database), agreements)

        assertEquals("3", checker.findAgreedUserId("u1"))
        agreements.agreeToPrivacyPolicy("u1", "2")
        assertEquals("3", checker.findAgreedUserId("u1"))
        agreements.agreeToPrivacyPolicy("u1", "3")
        assertNull(checker.findAgreedUserId("u1"))
        val stored = agreements.getPrivacyPolicyAgreements("u1").single { it.version == "3" }
        assertEquals("android", stored.source)
    }
}
