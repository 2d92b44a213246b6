package ynab.billing

import android.app.Application
import android.net.Uri
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.analytics.AnalyticsTracker
import app.billing.BillingClientFactory
import app.navigation.NavigationManager
import app.userstore.FeatureFlagStore
import app.userstore.UserStore
import com.google.gson.Gson
import java.lang.reflect.Proxy
import java.time.Clock
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.billing.data.AcknowledgePurchaseUseCase
import ynab.billing.data.BillingState
import ynab.billing.data.Source
import ynab.sharedlibrary.v8.Config as LibraryConfig
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.userstore.LoggedInUser

/** With no store on the device, billing answers unpaid: a plan change fails, a signup ends without a purchase. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingViewModelTest {

    private inline fun <reified T> inert(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun stateWithoutStore(source: Source): BillingState {
        val context = RuntimeEnvironment.getApplication()
        val user = object : UserStore {
            override fun clearSession() {}
            override var activeBudgetId: String? = null
            override var user: LoggedInUser? = null
        }
        val library = V8SharedLibrary(context, Uri.parse("https://localhost"), OkHttpClient(), LibraryConfig.DEFAULT,
            inert<AnalyticsTracker>(), Clock.systemUTC(), Gson())
        val viewModel = BillingViewModel(AcknowledgePurchaseUseCase(library, context, Gson(), user), user,
            BillingClientFactory(context), Dispatchers.Unconfined, Clock.systemUTC(), inert<NavigationManager>(),
            inert<AnalyticsTracker>(), BillingQueries(), Locale.US, inert<FeatureFlagStore>())
        viewModel.setSource(source)
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.getBillingState().collect {} }
        shadowOf(Looper.getMainLooper()).idle()
        scope.cancel()
        return viewModel.getBillingState().value
    }

    @Test
    fun withoutAStoreNothingIsBought() {
        assertEquals(BillingState.BillingNotAvailable, stateWithoutStore(Source.CHANGE_PLAN))
        assertEquals(BillingState.Finish, stateWithoutStore(Source.SIGNUP))
    }
}
