/*
 * Builds the labelled device, app, user and active-budget facts that go with a help request, as a
 * map from label to text.
 */
package ynab.app.contact

import android.os.Build
import app.userstore.UserStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ynab.app.budget.ActiveBudget

class HelpRequestMetaDataFactory(private val userStore: UserStore) {

    /**
     * Null inputs are not dropped: calling toString on a null budget, user or device ID puts the
     * literal text "null" into the map.
     */
    fun buildDeviceMetadata(activeBudget: ActiveBudget?, databaseDeviceId: String?): Map<String, String> {
        // The pattern gives local time with a numeric zone offset such as +0100, and
        // Locale.ENGLISH keeps the digits ASCII whatever the device language.
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(Date())
        // Lowercasing with Locale.ROOT stops locale rules, such as Turkish dotless i, from
        // changing the letters.
        val deviceBrand = Build.BRAND.lowercase(Locale.ROOT)
        val deviceModel = Build.MODEL.lowercase(Locale.ROOT)

        return mapOf(
            "Device brand" to deviceBrand,
            "Device model" to deviceModel,
            "Device time" to date,
            "Android version" to "Android ${Build.VERSION.RELEASE}",
            "YNAB device ID" to databaseDeviceId.toString(),
            "YNAB app version" to "24.13.1",
            "YNAB shared library version" to "mobile-24.13",
            "YNAB user ID" to userStore.user?.userId.toString(),
            "YNAB active budget name" to activeBudget?.budgetTitle.toString(),
            "YNAB active budget ID" to activeBudget?.versionId.toString(),
        )
    }
}
