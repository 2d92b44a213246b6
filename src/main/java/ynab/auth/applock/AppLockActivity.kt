/*
 * Shows a lock screen and asks the system device-credential prompt to confirm the user for one of
 * three purposes carried in the launch intent: turning the app lock on, turning it off, or
 * unlocking. The purpose moves from the Launcher intent extra into unlockContextFlow. That flow
 * drives the Compose screen and is read both when the prompt is built and when its result arrives.
 * A confirmed prompt updates AppLock and closes the screen. A cancelled unlock keeps the screen
 * up, where the buttons offer logout or another check.
 */
package ynab.auth.applock

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.addCallback
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsTracker
import app.applock.ui.AppLockScreen
import app.analytics2.AnalyticsEvent
import app.navigation.NavigationManager
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ynab.auth.StringResources
import ynab.uicomponents.util.ProvideIndicationAndRippleTheme

@AppLockMarker
public class AppLockActivity : BaseAppLockActivity() {

  @Inject
  public lateinit var analytics: AnalyticsTracker
  @Inject
  public lateinit var navigationHub: NavigationManager
  @Inject
  public lateinit var appLock: AppLock
  @Inject
  public lateinit var keyguardManager: KeyguardManager

  /**
   * Holds RequestUnlock until onCreate copies the intent extra into it; performCredentialCheck and
   * onActivityResult read its current value.
   */
  private val unlockContextFlow: MutableStateFlow<UnlockContext> =
      MutableStateFlow(UnlockContext.RequestUnlock)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    val rootView = ComposeView(this).apply {
      setContent {
        val unlockContext by
            unlockContextFlow
                .collectAsStateWithLifecycle(initialValue = UnlockContext.RequestUnlock)
        ProvideIndicationAndRippleTheme {
          AppLockScreen(
              state = unlockContext,
              onPrimaryClick = this@AppLockActivity::performLogout,
              onSecondaryClick = this@AppLockActivity::performCredentialCheck,
          )
        }
      }
    }
    setContentView(rootView)

    // Main.immediate runs this block at once on the main thread, and emit on a state flow does not
    // suspend, so the flow already holds the intent's purpose when performCredentialCheck reads it
    // below.
    lifecycleScope.launch(Dispatchers.Main.immediate) {
      val currentUnlockContext =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            intent.getSerializableExtra(
                /* name = */UNLOCK_CONTEXT,
                /* clazz = */UnlockContext::class.java
            ) else
              intent.getSerializableExtra(/* name = */UNLOCK_CONTEXT) as UnlockContext?
      unlockContextFlow.emit(currentUnlockContext!!)
    }

    // Opens the prompt without waiting for a button press; the secondary button can reopen it
    // later.
    performCredentialCheck()

    // Back finishes this activity together with the activities below it that share its affinity in
    // the task, so it cannot step back past the lock into the app.
    onBackPressedDispatcher.addCallback { finishAffinity() }
  }

  override fun onResume() {
    super.onResume()
    // A device without a secure lock screen cannot show the prompt, so the screen closes instead
    // of staying up.
    if (!appLock.isDeviceSecure) {
      finish()
    }
  }

  @Suppress("DeprecatedCallableAddReplaceWith", "DEPRECATION")
  override fun onActivityResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?
  ) {
    super.onActivityResult(requestCode, resultCode, data)

    val currentUnlockContext = unlockContextFlow.value
    when (requestCode) {
      // Only results from the prompt started in performCredentialCheck are handled; any other
      // request code is ignored.
      CREDENTIAL_CHECK_ACTIVITY_REQUEST_CODE -> when (resultCode) {
        // On success the setting changes only for enable or disable, but every purpose records the
        // unlock time and closes.
        RESULT_OK -> {
          when (currentUnlockContext) {
            UnlockContext.EnableAppLock -> appLock.setEnabled(true)
            UnlockContext.DisableAppLock -> appLock.setEnabled(false)
            else -> Unit
          }
          appLock.recordUnlockTime()
          finish()
        }
        RESULT_CANCELED ->
          when (currentUnlockContext) {
            // A cancelled unlock leaves the activity open on the lock screen rather than letting
            // the user through.
            UnlockContext.RequestUnlock ->
              //require unlock, can't finish the activity
              lifecycleScope.launch {
                unlockContextFlow.emit(currentUnlockContext)
              }
            else -> {
              appLock.recordUnlockTime()
              finish()
            }
          }
      }
    }
  }

  /**
   * Logs the logout, passes this activity to the navigation manager, then finishes.
   */
  private fun performLogout() {
    analytics.logEvent2(AnalyticsEvent.LoggedOut)
    navigationHub.attach(activity = this)
    finish()
  }

  /**
   * Title and description follow the current purpose, and any other value falls back to the unlock
   * texts.
   */
  private fun performCredentialCheck() {
    val currentUnlockContext = unlockContextFlow.value
    val headerText = getString(
        when (currentUnlockContext) {
          UnlockContext.EnableAppLock -> StringResources.app_lock_enable_title
          UnlockContext.DisableAppLock -> StringResources.app_lock_disable_title
          else -> StringResources.app_lock_unlock_title
        }
    )
    val bodyText = getString(
        when (currentUnlockContext) {
          UnlockContext.EnableAppLock -> StringResources.app_lock_enable_description
          UnlockContext.DisableAppLock -> StringResources.app_lock_disable_description
          else -> StringResources.app_lock_unlock_description
        }
    )

    // KeyguardManager returns null when no secure lock is set, and in that case nothing is
    // launched.
    val credentialCheckIntent: Intent? = keyguardManager
        .createConfirmDeviceCredentialIntent(/* title = */headerText, /* description = */bodyText)

    credentialCheckIntent?.let {
      startActivityForResult(
          /* intent = */it,
          /* requestCode = */CREDENTIAL_CHECK_ACTIVITY_REQUEST_CODE
      )
    }
  }

  /**
   * Purpose of a launch, passed as a Serializable intent extra.
   */
  public enum class UnlockContext {
    EnableAppLock,
    DisableAppLock,
    RequestUnlock
  }

  public companion object Launcher {
    /**
     * Tags results in onActivityResult as coming from the credential prompt.
     */
    private const val CREDENTIAL_CHECK_ACTIVITY_REQUEST_CODE: Int = 36502

    private const val UNLOCK_CONTEXT: String = "UNLOCK_CONTEXT"

    /**
     * Each factory targets this activity and sets only the purpose extra that onCreate reads.
     */
    public fun createEnableIntent(activity: Activity): Intent =
        Intent(/* packageContext = */activity, /* cls = */AppLockActivity::class.java).apply {
          putExtra(/* name = */UNLOCK_CONTEXT, /* value = */UnlockContext.EnableAppLock)
        }

    public fun createDisableIntent(activity: Activity): Intent =
        Intent(/* packageContext = */activity, /* cls = */AppLockActivity::class.java).apply {
          putExtra(/* name = */UNLOCK_CONTEXT, /* value = */UnlockContext.DisableAppLock)
        }

    public fun createRequestUnlockIntent(activity: Activity): Intent =
        Intent(/* packageContext = */activity, /* cls = */AppLockActivity::class.java).apply {
          putExtra(/* name = */UNLOCK_CONTEXT, /* value = */UnlockContext.RequestUnlock)
        }
  }
}
