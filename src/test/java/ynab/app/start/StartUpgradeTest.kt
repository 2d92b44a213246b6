package ynab.app.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ynab.overview.OverviewActivity
import ynab.sharedlibrary.DatabaseQueries
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.V8SharedLibrary

/**
 * The signed-in user's data needs upgrading and the start's upgrade failed, as SharedLibraryStarter
 * leaves it (user data not ready, the library's start state the error): StartActivity offers a retry or help.
 */
@RunWith(RobolectricTestRunner::class)
class StartUpgradeTest {
    private val library get() = AppRun.library

    @Before
    fun failedUpgrade() {
        AppRun.pauseFrames()
        AppRun.signIn(budgetVersionId = "bv-1")
        library.database.execSQL("INSERT INTO UserKnowledge (userId, schemaVersionOfKnowledge) VALUES ('user-1', 10)")
        library.setUserDataReady(false)
        AppRun.await { library.canProceed.replayCache.singleOrNull()?.not()?.takeIf { it } }
        library.startState.value = V8SharedLibrary.StartState.Error(SLError.UserDataMigrationException(SLError.ServerError(500, "x")))
    }

    private fun texts(dialog: Dialog) = AppRun.texts(dialog.window!!.decorView)

    private fun openErrorDialog(): Pair<Activity, Dialog> {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val dialog = AppRun.await { ShadowDialog.getLatestDialog()?.takeIf { texts(it).isNotEmpty() } }!!
        assertEquals(listOf("Something went wrong with the update", "Try again", "Get help"), texts(dialog))
        return activity to dialog
    }

    @Test
    fun tryAgainUpgradesTheDataAndGoesOn() {
        val (activity, dialog) = openErrorDialog()
        AppRun.click(dialog, "Try again")
        val upgrading = listOf("Upgrading your budget")
        assertEquals(upgrading, AppRun.await(200) { ShadowDialog.getLatestDialog()?.let { texts(it) }?.takeIf { it == upgrading } })

        assertEquals(OverviewActivity::class.java.name, AppRun.awaitNextActivity(activity)?.component?.className)
        assertEquals(11, DatabaseQueries.queryInt(library.database, "SELECT schemaVersionOfKnowledge FROM UserKnowledge"))
    }

    @Test
    fun getHelpWritesToSupportAndDismissingCloses() {
        val (activity, dialog) = openErrorDialog()
        AppRun.click(dialog, "Get help")
        val mail = AppRun.awaitNextActivity(activity)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:", mail.dataString)
        assertEquals(listOf("help@ledgerly.example"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Ledgerly Android startup error", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Hi, Ledgerly Support!"))
        assertTrue(activity.isFinishing)

        val (other, errorDialog) = openErrorDialog()
        errorDialog.onBackPressed()
        AppRun.await { other.isFinishing.takeIf { it } }
        assertTrue(other.isFinishing)
    }
}
