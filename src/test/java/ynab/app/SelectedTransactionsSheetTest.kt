package ynab.app

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ynab.overview.tabs.accounts.SelectedTransaction
import ynab.overview.tabs.accounts.SelectedTransactions

/** Bulk actions on selected transactions: the sheet offers what the selection allows and reports the tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SelectedTransactionsSheetTest {

    // Screens left open by earlier tests in this JVM may animate forever: frames advance only as a test moves the clock.
    @org.junit.Before
    fun pauseFrames() = ynab.app.start.AppRun.pauseFrames()

    @Test
    fun anUnclearedSelectionOffersClearAndMatchAndReportsTheTap() {
        // The sheet is shown over the account screens, whose activity wears the Material theme.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val activity = controller.setup().get()
        val taps = mutableListOf<String>()
        val sheet = SelectedTransactionsSheet()
        sheet.setSelectedTransactions(SelectedTransactions().apply {
            add(SelectedTransaction("transaction-1", -1000, uncleared = true))
        })
        sheet.setMatchState("Match")
        sheet.setListener(object : SelectedTransactionsSheet.SheetListener {
            override fun onMatch() { taps += "match" }
            override fun onEdit() { taps += "edit" }
            override fun onDelete() { taps += "delete" }
            override fun onSecondary() { taps += "move" }
            override fun onUnclear() { taps += "unclear" }
            override fun onDuplicate() { taps += "duplicate" }
            override fun onClear() { taps += "clear" }
            override fun onDismiss() { taps += "dismiss" }
        })

        sheet.show(activity.supportFragmentManager, "selectedTransactions")
        repeat(5) { ynab.app.start.AppRun.frame() }
        val root = sheet.requireDialog().window!!.decorView

        val clear = root.findViewById<View>(R.id.fourthButton)
        assertEquals(View.VISIBLE, clear.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.fifthButton).visibility)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.eighthButton).visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.ninthButton).visibility)
        assertTrue(clear.performClick())
        assertEquals(listOf("clear"), taps)
    }
}
