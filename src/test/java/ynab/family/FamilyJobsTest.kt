package ynab.family

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.R
import ynab.app.ViewIds
import ynab.app.start.AppRun
import ynab.overview.OverviewActivity

/**
 * J1-J8 through the real App: the together link (what Settings > Manage members also opens) lands
 * on the family graph in OverviewActivity; each later screen opens with the arguments its caller's
 * directions build. Every family screen then asks the shared library's FamilyManager
 * (createObjectInstance("FamilyManager")), which the JS bundle does not have yet: the screens' data
 * stops there.
 */
@RunWith(RobolectricTestRunner::class)
class FamilyJobsTest {

    private fun familyGraph(): Pair<FragmentActivity, NavController> {
        val app = SignedInRun.app
        val link = Intent(Intent.ACTION_VIEW, app.serverUrl.buildUpon().appendPath("together").build())
        val next = SignedInRun.start(withBudget = true, intent = link)
        assertEquals(OverviewActivity::class.java.name, next.component?.className)
        val activity = SignedInRun.open(next) as FragmentActivity
        return activity to Navigation.findNavController(activity, ViewIds.primaryFragment)
    }

    /** Opens [destination] with the arguments [args] its caller builds; returns the fragment shown. */
    private fun show(destination: Int, args: Bundle? = null, shown: Int = destination): Fragment {
        val (activity, nav) = familyGraph()
        nav.navigate(destination, args)
        repeat(10) { AppRun.frame() }
        assertEquals(shown, nav.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(ViewIds.primaryFragment)!!
        return host.childFragmentManager.primaryNavigationFragment!!
    }

    @Test
    fun j1TogetherLinkOpensFamilySettings() {
        val (activity, nav) = familyGraph()
        assertEquals(R.id.familySettingsFragment, nav.currentDestination?.id)
        activity.finish()
    }

    @Test
    fun j2PlanManagerName() {
        // The welcome screen's FamilyNavigation.planManagerDirections() leads into this graph.
        assertEquals(PlanManagerNameFragment::class.java, show(R.id.plan_manager_graph, shown = R.id.planManagerNameFragment).javaClass)
    }

    @Test
    fun j3MembersAndInvites() {
        assertEquals(MemberListFragment::class.java, show(R.id.familyListFragment).javaClass)
    }

    @Test
    fun j4InviteMember() {
        assertEquals(InviteMemberFragment::class.java, show(R.id.inviteMemberFragment).javaClass)
    }

    @Test
    fun j5MemberDetails() {
        val fragment = show(R.id.memberDetailsFragment, MemberListDirections.actionToMember("member-1").arguments)
        assertEquals(MemberDetailsFragment::class.java, fragment.javaClass)
    }

    @Test
    fun j6PendingInvite() {
        val fragment = show(R.id.pendingInviteDetailsFragment, MemberListDirections.actionToPendingInvite("invite-1").arguments)
        assertEquals(PendingInviteDetailsFragment::class.java, fragment.javaClass)
    }

    @Test
    fun j7WhoSharesABudget() {
        val args = MemberDirections.actionMemberToSharedBudgetMemberList(SignedInRun.BUDGET).arguments
        assertEquals(SharedBudgetMemberListFragment::class.java, show(R.id.sharedBudgetMemberListFragment, args).javaClass)
    }

    @Test
    fun j8TransferBudget() {
        val args = SharedBudgetMemberListDirections.actionToTransferBudget(SignedInRun.BUDGET).arguments
        assertEquals(TransferBudgetFragment::class.java, show(R.id.transferBudgetFragment, args).javaClass)
    }
}
