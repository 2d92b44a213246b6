package ynab.app.start

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ynab.app.login.AppAuthActivity

/** A1: through the real App (the manifest's application), a start with no user signed in lands on sign-in. */
@RunWith(RobolectricTestRunner::class)
class StartActivityLaunchTest {

    @Test
    fun startWithNoUserRoutesToSignIn() {
        AppRun.pauseFrames()
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next = AppRun.awaitNextActivity(activity)
        assertEquals(AppAuthActivity::class.java.name, next?.component?.className)
    }
}
