package database

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import kotlin.reflect.KClass
import ynab.slik.schema.BudgetQueries
import ynab.slik.schema.CategoryQueries
import ynab.slik.schema.SpendingActivityQueries
import ynab.slik.schema.TransactionQueries
import ynab.slik.schema.UserPrivacyPolicyAgreementQueries
import ynab.slik.schema.UserQueries
import ynab.slik.schema.YnabDatabase

/**
 * Builds the YnabDatabase whose query groups all run on one driver. The tables themselves are
 * created by the shared library's JavaScript, so there is no schema to create here.
 */
object DatabaseFactory {
    fun create(driver: SqlDriver): YnabDatabase = create(YnabDatabase::class, driver)

    @Suppress("UNUSED_PARAMETER")
    fun create(type: KClass<YnabDatabase>, driver: SqlDriver): YnabDatabase = YnabDatabaseImpl(driver)

    private class YnabDatabaseImpl(driver: SqlDriver) : TransacterImpl(driver), YnabDatabase {
        private val transactionQueries = TransactionQueries(driver)
        private val userQueries = UserQueries(driver)
        private val spendingActivityQueries = SpendingActivityQueries(driver)
        private val userPrivacyPolicyAgreementQueries = UserPrivacyPolicyAgreementQueries(driver)
        private val budgetQueries = BudgetQueries(driver)
        private val categoryQueries = CategoryQueries(driver)

        override fun transactionQueries() = transactionQueries
        override fun userQueries() = userQueries
        override fun spendingActivityQueries() = spendingActivityQueries
        override fun userPrivacyPolicyAgreementQueries() = userPrivacyPolicyAgreementQueries
        override fun budgetQueries() = budgetQueries
        override fun categoryQueries() = categoryQueries
    }
}
