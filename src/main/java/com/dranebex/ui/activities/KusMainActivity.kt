package com.dranebex.ui.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.dranebex.core.DranebexCore
import com.dranebex.core.exception.KusMissingPropertyException
import com.dranebex.core.models.KusChatAvailability
import com.dranebex.core.models.KusChatSetting
import com.dranebex.core.models.KusPreferredView
import com.dranebex.core.models.KusResult
import com.dranebex.core.providers.KusChatProvider
import com.dranebex.core.utils.log.KusLog
import com.dranebex.ui.R
import com.dranebex.ui.databinding.KusActivityMainBinding
import com.dranebex.ui.model.KusDestination
import com.dranebex.ui.utils.extensions.remove
import com.dranebex.ui.utils.extensions.setupWithNavController
import com.dranebex.ui.utils.extensions.show
import com.dranebex.ui.utils.helpers.KusLocalization
import kotlinx.coroutines.launch

internal class KusMainActivity : AppCompatActivity() {
    private lateinit var binding: KusActivityMainBinding
    private lateinit var chatProvider: KusChatProvider
    private var currentNavController: LiveData<NavController>? = null
    private lateinit var finalHost: NavHostFragment

    private fun hideBottomNav() {
        binding.kusBottomNavigationView.remove()
    }

    private fun initializeChat(chatAvailability: KusChatAvailability?, chatSettings: KusChatSetting?) {
        // A failed availability check arrives as null and, like KUS_DISABLED or missing settings,
        // opens the disabled screen.
        if (chatAvailability != null && chatAvailability != KusChatAvailability.KUS_DISABLED && chatSettings != null) {
            val extras = intent.extras
            var startDestination =
                    chatSettings.widgetType.name
            // A widget_type extra other than DEFAULT overrides the settings' widget type, e.g.
            // CHAT_ONLY over KNOWLEDGE_BASE_HOME opens chat with no bottom nav.
            val preferredViewType = extras?.getString("widget_type") ?: KusPreferredView.DEFAULT.name
            if (preferredViewType != KusPreferredView.DEFAULT.name) {
                startDestination = preferredViewType
            }

            val conversationId = extras?.getString("openConversationWithId")
            val articleId = extras?.getString("openArticleWithId")
            val categoryId = extras?.getString("openCategoryWithId")
            if (startDestination == KusPreferredView.KNOWLEDGE_BASE_HOME.name) {
                if (conversationId.isNullOrBlank().not()) {
                    openNavigation(KusDestination.CHAT, extras, true)
                } else {
                    openNavigation(KusDestination.KB, extras, true)
                }
            } else if (startDestination == KusPreferredView.CHAT_HISTORY.name) {
                openNavigation(KusDestination.CHAT, extras, true)
            } else if (startDestination == KusPreferredView.CHAT_ONLY.name) {
                openNavigation(KusDestination.CHAT, extras, false)
            } else if (startDestination == KusPreferredView.KB_ONLY.name) {
                // With KB_ONLY, a conversation id wins over an article id, which wins over a
                // category id; none opens the KB home.
                if (conversationId.isNullOrBlank().not()) {
                    openNavigation(KusDestination.CHAT, extras, false)
                } else if (articleId.isNullOrBlank().not()) {
                    openNavigation(KusDestination.KB_ARTICLE, extras, false)
                } else if (categoryId.isNullOrBlank().not()) {
                    openNavigation(KusDestination.KB_CATEGORY, extras, false)
                } else {
                    openNavigation(KusDestination.KB, extras, false)
                }
            }
        } else {
            openNavigation(KusDestination.DISABLED)
        }
    }

    private fun openNavigation(
            destination: KusDestination,
            bundle: Bundle? = null,
            shouldShowBottomNav: Boolean = true
    ) {
        try {
            // DISABLED and ERROR always get a single host without tabs, whatever
            // shouldShowBottomNav says.
            if (destination != KusDestination.DISABLED && destination != KusDestination.ERROR && shouldShowBottomNav) {
                setupBottomNavigationBar(destination, bundle)
            } else {
                hideBottomNav()
                finalHost = NavHostFragment.create(destination.navigationId, bundle)
                supportFragmentManager.beginTransaction()
                        .replace(R.id.nav_host_fragment_container, finalHost)
                        .setPrimaryNavigationFragment(finalHost)
                        .commit()
            }
        } catch (ex: Exception) {
            KusLog.kusLogInfo("Exception while navigating to ${destination.name}", ex)
        }
    }

    private fun setupBottomNavigationBar(destination: KusDestination, bundle: Bundle? = null) {
        binding.navHostFragmentContainer.layoutParams = CoordinatorLayout.LayoutParams(CoordinatorLayout.LayoutParams.MATCH_PARENT, CoordinatorLayout.LayoutParams.WRAP_CONTENT)
        // Both tabs receive the same bundle.
        val destinations = mapOf(KusDestination.KB.navigationId to bundle, KusDestination.CHAT.navigationId to bundle)
        binding.kusBottomNavigationView.setupWithNavController(destinations, supportFragmentManager, R.id
                .nav_host_fragment_container, intent).observe(this, { controller ->
            controller.removeOnDestinationChangedListener(navControllerDestListener)
            controller.addOnDestinationChangedListener(navControllerDestListener)
        })
        // Set after setupWithNavController so the tab switch reaches the attached hosts.
        binding.kusBottomNavigationView.selectedItemId = destination.bottomViewId

        val badge = binding.kusBottomNavigationView.getOrCreateBadge(KusDestination.CHAT.bottomViewId)

        DranebexCore.getInstance().kusChatProvider().observeUnreadCount().observe(this, {
            // Badge shows only for a positive unread count.
            badge.isVisible = it > 0
        })
    }

    private fun setupNavigation() {
        lifecycleScope.launch {
            // A failed availability result becomes null rather than stopping setup; the settings
            // result alone picks the error branch.
            val chatAvailability = chatProvider.isChatAvailable().getDataOrNull()
            val chatSettingResult = chatProvider.getChatSettings()
            if (chatSettingResult is KusResult.Success<KusChatSetting>) {
                initializeChat(chatAvailability, chatSettingResult.data)
            } else if (chatSettingResult is KusResult.Error) {
                val exception = chatSettingResult.exception
                // A missing property opens the error screen with its name under MISSING_PROPERTY;
                // any other error opens the disabled screen.
                if (exception is KusMissingPropertyException) {
                    val bundle = Bundle()
                    bundle.putString("MISSING_PROPERTY", exception.propertyName)
                    openNavigation(KusDestination.ERROR, bundle, false)
                } else {
                    openNavigation(KusDestination.DISABLED)
                }
            }
        }
    }

    /**
     * Bottom nav shows only on conversation and KB category or article screens; every other
     * destination hides it.
     */
    private val navControllerDestListener = NavController.OnDestinationChangedListener { _, destination, _ ->
        if (destination.id == R.id.kus_conversation_dest || destination.id == R.id.kus_kb_root_category_dest || destination.id == R.id.kus_kb_sub_category_dest || destination.id == R.id.kus_kb_article_dest) {
            showBottomNav()
        } else {
            hideBottomNav()
        }
    }


    private fun showBottomNav() {
        binding.kusBottomNavigationView.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = KusActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        try {
            chatProvider = DranebexCore.getInstance().kusChatProvider()
            // Runs only on first creation; after recreation onRestoreInstanceState rebuilds
            // navigation instead, so it is never set up twice.
            if (savedInstanceState == null) setupNavigation()
            lifecycle.addObserver(KusActivityDetector(chatProvider))
            window.setBackgroundDrawable(null)
        } catch (ex: KusMissingPropertyException) {
            // Missing configuration at startup is logged and the activity closes.
            KusLog.kusLogError("INIT_ERROR_ACTIVITY", ex)
            this.finish()
        }
    }

    override fun onSupportNavigateUp(): Boolean = currentNavController?.value?.navigateUp() ?: false

    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        // Copies the new extras into the current intent, because initializeChat reads
        // intent.extras; keys the new intent lacks keep their old values.
        newIntent?.extras?.let { intent.putExtras(it) }
        setupNavigation()
    }

    // Rebuild the navigation after the activity has been recreated
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        setupNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Locale is reapplied on every resume.
        KusLocalization.setLocale(this)
    }
}
