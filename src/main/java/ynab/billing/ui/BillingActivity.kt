package ynab.billing.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.navigation.NavigationManager
import app.userstore.FeatureFlagStore
import ynab.billing.BillingViewModel
import ynab.billing.data.Source

/**
 * Hosts the subscription screens (sign up with a trial, resubscribe, change plan) for the given
 * [Source]. The purchase runs through Play Billing; without a store it answers unpaid.
 */
class BillingActivity : BillingComponentActivity() {

    @JvmField
    internal var viewModelFactory: FeatureFlagStore? = null

    @JvmField
    internal var navigationHub: NavigationManager? = null

    private val viewModel: BillingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        viewModel.setSource(intent.getSerializableExtra(EXTRA_SOURCE) as Source)
        setContent {
            BillingScreen(viewModel, this, restart = ::restartApp)
        }
    }

    // Starts the app afresh from its launcher entry once an expired subscription is restored.
    private fun restartApp() {
        packageManager.getLaunchIntentForPackage(packageName)?.let {
            startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        }
        finish()
    }

    companion object {
        private const val EXTRA_SOURCE = "billing_source"

        @JvmStatic
        fun createIntent(context: Context, source: Source): Intent =
            Intent(context, BillingActivity::class.java).putExtra(EXTRA_SOURCE, source)

        @JvmStatic
        fun newIntent(context: Context, source: Source): Intent = createIntent(context, source)

        @JvmStatic
        fun isBillingActivity(activity: Activity): Boolean = activity is BillingActivity
    }
}
