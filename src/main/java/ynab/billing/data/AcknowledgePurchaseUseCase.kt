/*
 * Records a confirmed subscription purchase with the shared library as a JSON receipt tagged
 * "google" and a device description, then optionally syncs budget data. Each step runs through
 * retryIO, and its final failure is logged rather than rethrown, so a failed receipt upload still
 * lets the sync step run.
 */
package ynab.billing.data

import android.content.Context
import android.os.Build
import app.userstore.UserStore
import com.google.gson.Gson
import kotlinx.coroutines.delay
import timber.log.Timber
import ynab.sharedlibrary.v8.V8SharedLibrary

internal class AcknowledgePurchaseUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val context: Context,
    private val gson: Gson,
    private val userStore: UserStore,
) {

    // Retries the block up to `times` attempts, waiting 500 ms after each failure; the last attempt propagates its error
    private suspend fun <T> retryIO(times: Int = 2, block: suspend () -> T): T {
        // With the default times = 2 this loop makes one guarded attempt, for two attempts in
        // total; times of 1 or less skips the loop and runs the block once, unguarded.
        repeat(times - 1) {
            try {
                return block()
            } catch (e: Exception) {
                delay(500)
            }
        }
        return block()
    }

    suspend fun execute(purchase: PurchaseConfirmation, requiresSync: Boolean) {

        try {
            retryIO {
                val deviceInfo = "${Build.MANUFACTURER} - ${Build.PRODUCT} - ${Build.MODEL} - Android SDK ${Build.VERSION.SDK_INT}"
                val packageName = context.packageName
                val jsonReceipt = gson.toJson(SubscriptionReceipt(purchase.sku, purchase.purchaseToken, packageName, purchase.pendingSku))
                sharedLibrary.recordSubscriptionReceipt("google", deviceInfo, jsonReceipt)
            }
        } catch (err: Exception) {
            Timber.e(err)
        }

        // Reached even when recording the receipt failed, since that error was only logged.
        if (!requiresSync) return

        if (userStore.user == null) {
            Timber.e(BillingException("Tried to ACK the purchase and sync the data with no user logged in"))
            return
        }

        try {
            retryIO {
                sharedLibrary.syncBudgetData()
            }
        } catch (err: Exception) {
            Timber.e(err)
        }
    }

}
