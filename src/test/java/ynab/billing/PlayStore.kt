package ynab.billing

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import com.android.vending.billing.PlayBillingService
import com.android.vending.billing.PlayBillingService.Phase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Hands the Play billing stand-in in where the store would be: as the billing service of the Play Store's package,
 * which the billing library finds and binds to. It sells the four plans the app asks for at the run's prices.
 */
object PlayStore {
    private val service = ComponentName(PlayBillingService.STORE_PACKAGE, "com.android.vending.billing.InAppBillingService")

    fun install(monthly: Phase, annual: Phase, apiVersion: Int = 23): PlayBillingService {
        val app = RuntimeEnvironment.getApplication()
        val store = PlayBillingService(app, apiVersion)
        for ((period, price) in listOf("monthly" to monthly, "annual" to annual)) {
            store.sell("ynab.${period}_with_trial", "$period plan", listOf(price),
                mapOf("freetrial" to listOf(Phase(0, price.currency, "Free", "P34D", 1), price)))
            store.sell("ynab.${period}_without_trial", "$period plan", listOf(price))
        }
        shadowOf(app.packageManager).apply {
            addServiceIfNotPresent(service)
            addIntentFilterForService(service, IntentFilter(PlayBillingService.BIND_ACTION))
        }
        val bind = Intent(PlayBillingService.BIND_ACTION).setPackage(PlayBillingService.STORE_PACKAGE).setComponent(service)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, service, store)
        return store
    }
}
