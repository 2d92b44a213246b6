/*
 * Decides whether the category wizard should be offered. It requires a logged-in user, at least
 * one of two feature flags, and no UserBudgets rows for that user's id.
 */
package ynab.app.category_wizard

import io.requery.android.database.sqlite.SQLiteDatabase
import app.userstore.FeatureFlagStore
import app.userstore.UserStore
import ynab.sharedlibrary.DatabaseQueries
import ynab.userstore.LoggedInUser
import ynab.userstore.UserFeatureFlag

class CategoryWizardEligibility internal constructor(
    private val userStore: UserStore,
    private val featureFlags: FeatureFlagStore,
    private val db: SQLiteDatabase,
) {
    /**
     * && stops at the first false, so the flag check runs before the database count, and the count
     * query runs only when a flag is on.
     */
    val shouldShow: Boolean
        get() =
            userStore.user != null && (hasWizardFlag() && hasNoBudgets())

    private fun hasNoBudgets(): Boolean {
        val user: LoggedInUser? = userStore.user
        // A missing user or userId makes the let yield null, and a count of 2 makes it yield
        // false; neither equals true, so both return false.
        if (user == null || (user.userId?.let {
                DatabaseQueries.queryInt(db, "SELECT COUNT(*) FROM UserBudgets WHERE userId=?1", arrayOf(it)) == 0
            }) != true) {
            return false
        }
        return true
    }

    private fun hasWizardFlag(): Boolean =
        featureFlags.isEnabled(UserFeatureFlag.WellnessWizard) || featureFlags.isEnabled(UserFeatureFlag.CategoryWizardPostSignUp)
}
