package ynab.app.settings

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.analytics.reportNotificationsEnabled
import app.navigation.NavigationManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import javax.inject.Inject
import kotlinx.coroutines.launch
import settings.SettingsScreen
import ynab.app.PlayStoreLauncher
import ynab.app.R
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.web.AccountWidgetActivity
import ynab.auth.applock.AppLock
import ynab.auth.applock.AppLockActivity
import ynab.overview.tabs.budget.SettingsState

/**
 * The settings screen the budget tab's settings menu opens (appSettings). Its entries are handled
 * by [SettingsViewModel]; the events it sends back open other screens, or close this one and hand
 * the budget tab a result (display options, share sheet).
 */
class SettingsFragment : Fragment() {
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var messaging: MessagingAnalytics
    @Inject lateinit var accountWidgetBuilder: AccountWidgetActivity.WidgetIntentBuilder
    @Inject lateinit var marketPlace: PlayStoreLauncher
    @Inject lateinit var navigationHub: NavigationManager
    @Inject internal lateinit var viewModelFactory: SettingsViewModelFactory

    private val args: SettingsFragmentArgs by navArgs()
    private val viewModel: SettingsViewModel by viewModels {
        object : androidx.lifecycle.ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T =
                viewModelFactory.createViewModel(args.settingsState == SettingsState.Partial) as T
        }
    }
    private var showNotificationFlow by mutableStateOf(false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (FragmentComponentManager(this).generatedComponent() as AppSettingsFragmentInjector).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                val viewState by viewModel.uiStateFlow.collectAsState()
                SettingsScreen(
                    viewState = viewState,
                    onClick = { viewModel.handle(SettingsAction.TappedItem(it)) },
                    onToggle = { identifier, checked -> viewModel.handle(SettingsAction.ToggledItem(identifier, checked)) },
                    onDismissAlert = { viewModel.handle(SettingsAction.DismissedAlert) },
                )
                if (showNotificationFlow) {
                    NotificationsPermissionFlow(
                        onGranted = {
                            showNotificationFlow = false
                            messaging.reportNotificationsEnabled(requireContext())
                        },
                        onDismissed = { showNotificationFlow = false },
                        onLaunchSettings = {
                            showNotificationFlow = false
                            openAppSettings()
                        },
                    )
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.eventFlow.collect { handle(it) }
        }
    }

    private fun handle(event: SettingsEvent) {
        when (event) {
            SettingsEvent.LaunchAppLockEnable -> AppLock.launchSettings(requireActivity())
            SettingsEvent.LaunchAppLockDisable -> startActivity(AppLockActivity.createDisableIntent(requireActivity()))
            SettingsEvent.LaunchNotificationFlow -> showNotificationFlow = true
            SettingsEvent.LaunchManageConnections -> startActivity(accountWidgetBuilder.intentForManageConnections())
            SettingsEvent.LaunchMarketPlace -> startActivity(marketPlace.createStoreIntent())
            SettingsEvent.LaunchPermissionSettings -> openAppSettings()
            SettingsEvent.DismissAndShowYNABSharesheet -> dismissWithResult(REQUEST_KEY_SHOW_SHARESHEET)
            SettingsEvent.DismissAndShowDisplayOptionsDialog -> dismissWithResult(DISPLAY_OPTIONS_DIALOG_KEY)
            SettingsEvent.LogOut -> navigationHub.attach(requireActivity())
            SettingsEvent.LaunchBudgetPicker -> startActivity(Intent(requireContext(), BudgetPickerActivity::class.java))
            // An entry's navigation runs before its Dismiss: the screen closes only while it is still on top, so a
            // screen it opened (budget settings, family members) stays, with settings beneath it.
            SettingsEvent.Dismiss -> if (findNavController().currentDestination?.id == R.id.appSettings) findNavController().popBackStack()
        }
    }

    private fun openAppSettings() {
        startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", requireContext().packageName, null))
        )
    }

    /** The budget tab reads these keys from its own back stack entry once it resumes. */
    private fun dismissWithResult(key: String) {
        val navController = findNavController()
        navController.getBackStackEntry(R.id.budget_destination).savedStateHandle[key] = true
        navController.popBackStack()
    }

    private companion object {
        const val DISPLAY_OPTIONS_DIALOG_KEY = "SettingsFragment.ShowDisplayOptionsDialog"
        const val REQUEST_KEY_SHOW_SHARESHEET = "SettingsFragment.ShowYNABSharesheet"
    }
}
