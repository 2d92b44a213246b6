/*
 * Shows a Compose menu of developer feature flags that lets the user toggle local overrides, clear
 * them all or restart. onCreate casts the injected flag store to its local-override type and
 * passes its setter straight to the menu. On restart or reset it launches navigationHub.unregister
 * for this activity on the main dispatcher.
 */
package ynab.app.dev

import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.userstore.FeatureFlagStore
import app.userstore.LocalOverrideFeatureFlagStore
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme
import ynab.userstore.FeatureFlag

class DevFeatureFlagsActivity : DevFeatureFlagsActivityBase() {

    @Inject
    lateinit var navigationHub: NavigationManager

    @Inject
    lateinit var featureFlags: FeatureFlagStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws ClassCastException unless the injected store is a LocalOverrideFeatureFlagStore,
        // so this screen depends on that binding.
        val devFlags = featureFlags as LocalOverrideFeatureFlagStore

        val activity = this
        setContentView(
            ComposeView(this).apply {
                setContent {
                    ProvideIndicationAndRippleTheme {
                        // Evaluated inside setContent, so the enabled set reflects the store at
                        // composition time.
                        val enabledFlags = FeatureFlag.allFlags.filter { devFlags.isEnabled(it) }
                        DevFlagMenu(
                            enabledFlags = enabledFlags.toSet(),
                            onCheckedChange = devFlags::setLocalOverride,
                            onRestartClick = {
                                activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                                    // Main.immediate runs the unregister call at once when already
                                    // on the main thread instead of posting it.
                                    navigationHub.unregister(activity)
                                }
                            },
                            onResetAllClick = {
                                devFlags.clearAllLocalOverrides()
                                activity.lifecycleScope.launch(Dispatchers.Main.immediate) {
                                    navigationHub.unregister(activity)
                                }
                            },
                        )
                    }
                }
            },
        )
    }

    companion object
}
