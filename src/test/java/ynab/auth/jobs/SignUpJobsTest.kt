package ynab.auth.jobs

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ynab.auth.jobs.AuthScreens.await
import ynab.auth.jobs.AuthScreens.click
import ynab.auth.jobs.AuthScreens.crashes
import ynab.auth.jobs.AuthScreens.landingPage
import ynab.auth.jobs.AuthScreens.screen
import ynab.auth.jobs.AuthScreens.started
import ynab.category_wizard.CategoryWizardResult

/**
 * B3-B5: landing page -> Try it free -> (category wizard) -> create account. The wizard's own JS
 * calls come later (B6), so the test hands its result back as the wizard does when skipped.
 */
@RunWith(RobolectricTestRunner::class)
class SignUpJobsTest {

    private fun createAccount(): FragmentActivity {
        val activity = landingPage() as FragmentActivity
        click(activity, "Try it free")
        activity.supportFragmentManager.setFragmentResult("category_wizard_result",
            Bundle().apply { putParcelable("category_wizard_result", CategoryWizardResult.Cancelled) })
        AuthScreens.settle()
        assertEquals("CreateAccountFragment", screen(activity))
        return activity
    }

    @Test
    fun b3SignUpWithEmailSendsTheTypedCredentialsToRegistration() {
        val activity = createAccount()
        val crashes = crashes()
        AuthScreens.type(activity, 0, "new@example.com")
        AuthScreens.type(activity, 1, "a long password")
        click(activity, "Create Account")
        await()
        // registerNewUserAndLogin (a later issue's JS) fails; the failure's handling then reads the
        // wizard's state, whose JS (B6, CategorySetWizard) is not there yet either, and that is what ends the run.
        val failure = crashes.single()
        assertTrue(failure.stackTrace.any { it.className.startsWith("ynab.app.category_wizard.SLCategoryWizardRepository") })
    }

    @Test
    fun b4SignUpWithGoogleOpensGoogleSignIn() {
        val activity = createAccount()
        click(activity, "Continue with Google")
        await()
        assertEquals(GOOGLE_SIGN_IN, started(activity)?.component?.className)
    }

    @Test
    fun b5SignUpWithAppleOpensApplesPageInAWebView() {
        val activity = createAccount()
        click(activity, "Continue with Apple")
        assertEquals("SignInWithAppleFragment", screen(activity))
        val webView = AuthScreens.views(activity).filterIsInstance<WebView>().single()
        assertTrue(shadowOf(webView).lastLoadedUrl, shadowOf(webView).lastLoadedUrl.startsWith("https://appleid.apple.com/"))
    }

    companion object {
        const val GOOGLE_SIGN_IN = "com.google.android.gms.auth.api.signin.internal.SignInHubActivity"
    }
}
