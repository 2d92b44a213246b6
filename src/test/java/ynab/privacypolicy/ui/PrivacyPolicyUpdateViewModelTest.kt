package ynab.privacypolicy.ui

import android.app.Activity
import android.app.Application
import android.os.Looper
import androidx.navigation.NavDirections
import androidx.navigation.Navigator
import app.navigation.NavCommand
import app.navigation.NavigationManager
import app.privacypolicy.PolicyAgreementSync
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Accepting the updated policy records the agreement; the other button opens the policy. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrivacyPolicyUpdateViewModelTest {

    private class RecordingSync : PolicyAgreementSync {
        var recorded = 0
        override suspend fun recordAgreement() { recorded++ }
        override suspend fun isAgreementRequired() = recorded == 0
    }

    private class RecordingNavigation : NavigationManager {
        var policyOpened = 0
        override val commands: SharedFlow<NavCommand> = MutableSharedFlow()
        override fun start() { policyOpened++ }
        override fun attach(activity: Activity) = error("not expected")
        override fun register(activity: Activity) = error("not expected")
        override suspend fun awaitReady() = Unit
        override fun isActive() = false
        override suspend fun navigate(directions: NavDirections) = error("not expected")
        override suspend fun navigateWithExtras(directions: NavDirections, extras: Navigator.Extras) = error("not expected")
        override fun clear() = error("not expected")
        override fun detach(activity: Activity) = error("not expected")
        override fun unregister(activity: Activity) = error("not expected")
        override fun close() = error("not expected")
        override fun bind(activity: Activity) = error("not expected")
        override fun release() = error("not expected")
    }

    @Test
    fun acceptRecordsTheAgreementAndReportsIt_showPolicyOnlyOpensIt() {
        val sync = RecordingSync()
        val navigation = RecordingNavigation()
        val viewModel = PrivacyPolicyUpdateViewModel(sync, navigation)
        val events = mutableListOf<PolicyEvent>()
        val scope = CoroutineScope(Dispatchers.Main.immediate)
        scope.launch { viewModel.eventFlow.collect { events.add(it) } }

        viewModel.handle(PrivacyPolicyUpdateAction.SHOW_POLICY)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, navigation.policyOpened)
        assertEquals(0, sync.recorded)
        assertEquals(emptyList<PolicyEvent>(), events)

        viewModel.handle(PrivacyPolicyUpdateAction.ACCEPT)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sync.recorded)
        assertEquals(listOf<PolicyEvent>(PolicyEvent.PolicyAccepted), events)
        scope.cancel()
    }
}
