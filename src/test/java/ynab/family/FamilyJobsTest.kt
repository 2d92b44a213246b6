package ynab.family

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.FamilyOperations
import server.User
import ynab.app.start.AppRun
import ynab.app.start.ServerRun

/** The family plan from Settings > Manage members, a member's warning in the new budget form, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyJobsTest {
    @get:Rule
    val server = ServerRun()
    private val run = FamilyRun(server)
    private val store get() = server.store

    private fun awaitServer(done: () -> Boolean) = assertTrue(SignedInRun.await { synchronized(store) { done() } })

    /** What [user] may do with Pat's budget Home on the server (owner, shared, none). */
    private fun homePermission(user: User) = store.budgets.getValue("bv-Home").permissions[user.id]

    /** Pat, owning Home, their address confirmed unless [confirmed] is false. */
    private fun pat(confirmed: Boolean = true) = run.account("pat@example.com", "Pat", budget = "Home", confirmed = confirmed)

    /** Pat, owning Home, with a plan of their own. */
    private fun patWithAPlan(): User = pat().also { run.plan(it) }

    /**
     * Pat's plan with Sam on it, Pat owning Home: Settings > Manage members as Pat, then [member]'s details and their
     * row of Home, not shared yet. Pat and Sam.
     */
    private fun homeInDetailsOf(member: String): Pair<User, User> {
        val pat = pat()
        val sam = run.account("sam@example.com", "Sam")
        run.plan(pat, sam)
        run.manageMembers(pat)
        run.click(member)
        run.click("Not shared")
        return pat to sam
    }

    /** Pat invites Kim to the plan from another device, sharing Home: the link of the mail Kim gets. */
    private fun kimsInviteLink(pat: User) = run.inviteByMail(pat, "Kim", "kim@example.com", "Home")

    /** The invite link's account form, once it shows [title]: [password] typed into its second field, then [button]. */
    private fun enterPassword(title: String, password: String, button: String) {
        run.awaitText(title)
        run.type(1, password)
        run.click(button)
    }

    /** The invite link's last steps: Join where the invite asks for it ([join]), then Open Budget; Kim is on [pat]'s plan. Kim. */
    private fun joinPatsPlan(pat: User, join: Boolean = true): User {
        if (join) run.click("Join")
        run.click("Open Budget")
        val kim = synchronized(store) { store.user("kim@example.com")!! }
        assertEquals(pat.id, FamilyOperations.familyOf(store, kim.id)?.managerId)
        return kim
    }

    /** The welcome screen (the first visit to Manage members) starts a plan once the e-mail address is confirmed through the mailed link. */
    @Test
    fun welcomeStartsAPlanOnceTheEmailIsConfirmed() {
        val pat = pat(confirmed = false)
        run.manageMembers(pat)
        run.click("Get Started")
        run.click("Send Verification Email")
        run.awaitText("Check your email")
        val link = store.outbox.single { it.to == pat.email }.link
        FamilyOperations.confirmEmail(store, link.substringAfter("/users/confirm/"))
        run.click("Close")
        run.click("Get Started")
        run.awaitText("What should your family call you?")
        assertEquals(R.id.planManagerNameFragment, run.destination)
        assertEquals(pat.id, FamilyOperations.familyOf(store, pat.id)?.managerId)
    }

    /** The plan manager's name, then the member list. */
    @Test
    fun planManagerNameIsSaved() {
        val pat = pat()
        run.manageMembers(pat)
        run.click("Get Started")
        run.awaitText("What should your family call you?")
        run.type(0, "Patricia")
        run.click("Continue")
        run.awaitText("Members")
        assertEquals(R.id.familyListFragment, run.destination)
        assertEquals("Patricia", FamilyOperations.familyOf(store, pat.id)!!.planManagerName)
    }

    /** The member list (the /together link, signed in): the members and the open invites, pending and expired. */
    @Test
    fun memberListShowsMembersAndOpenInvites() {
        val pat = pat()
        val family = run.plan(pat, run.account("sam@example.com", "Sam"))
        run.invite(family, "Kim", "kim@example.com")
        run.invite(family, "Lee", "lee@example.com", daysAgo = 8)
        run.start(pat, "Home")
        run.openLink("https://localhost:3000/together")
        val shown = run.awaitText("Lee")
        assertTrue(shown.toString(), shown.containsAll(listOf("Pat", "Plan Manager", "Sam", "sam@example.com", "Kim", "Invite sent",
            "Invite expired", "3 invites left")))
    }

    /** An invite with a budget to share; the invitee's mail carries the invite's code. */
    @Test
    fun inviteMailsTheCodeWithTheBudgetsToShare() {
        run.manageMembers(patWithAPlan())
        run.click("Invite a Member")
        run.awaitText("Send Invite")
        run.type(0, "Kim")
        run.type(1, "kim@example.com")
        run.click("Home")
        run.click("Send Invite")
        run.awaitText("Invite Sent")
        val invite = FamilyOperations.data(store).invites.single()
        assertEquals(listOf("b-Home"), invite.budgetIds)
        assertTrue(store.outbox.single { it.to == "kim@example.com" }.link.endsWith("/together/join/${invite.code}"))
        run.click("Done")
        run.awaitText("Invite sent")
        assertEquals(R.id.familyListFragment, run.destination)
    }

    /** A member's details share a budget with them and remove them; the user's own details edit their name. */
    @Test
    fun memberDetailsShareRemoveAndEditName() {
        val (pat, sam) = homeInDetailsOf("Sam")
        run.click("Share")
        awaitServer { homePermission(sam) == FamilyOperations.SHARED }
        run.click("Remove from Plan")
        run.click("Remove")
        awaitServer { FamilyOperations.familyOf(store, sam.id) == null }
        assertNull(homePermission(sam))
        run.awaitText("Members")
        assertFalse(run.texts().contains("Sam"))
        run.click("Pat")
        run.click("Pat")
        run.type(0, "Patricia")
        run.click("Save")
        awaitServer { FamilyOperations.familyOf(store, pat.id)!!.planManagerName == "Patricia" }
    }

    /** An expired invite resent (a new mail, a new week), then revoked. */
    @Test
    fun resendThenRevokeAnInvite() {
        val pat = pat()
        val invite = run.invite(run.plan(pat), "Kim", "kim@example.com", daysAgo = 8)
        run.manageMembers(pat)
        run.click("Kim")
        run.click("Resend Invite")
        run.awaitText("Invite Resent")
        assertEquals("pending", invite.status(store.clock()))
        assertTrue(store.outbox.single { it.to == "kim@example.com" }.link.endsWith(invite.code))
        run.click("Done")
        run.click("Revoke Invite")
        run.click("Revoke")
        awaitServer { invite.status == "revoked" }
        run.awaitText("Members")
        assertFalse(run.texts().contains("Kim"))
    }

    /** From the user's own details, one of their budgets shared with a member. */
    @Test
    fun chooseWhoSharesABudget() {
        val (_, sam) = homeInDetailsOf("Pat")
        run.awaitText("Share with")
        run.click("Sam")
        run.pressMenuItem()
        awaitServer { homePermission(sam) == FamilyOperations.SHARED }
    }

    /** The budget handed to a member, who owns it from then on. */
    @Test
    fun transferABudgetToAMember() {
        val (pat, sam) = homeInDetailsOf("Pat")
        run.click("Transfer Ownership")
        run.awaitText("New owner")
        run.click("Sam")
        run.pressMenuItem()
        awaitServer { homePermission(sam) == FamilyOperations.OWNER }
        assertEquals(FamilyOperations.SHARED, homePermission(pat))
        run.awaitText("Members")
        assertEquals(R.id.familyListFragment, run.destination)
    }

    /** The invite mail's link, opened signed out: a new account joins the plan and gets the budget it shares. */
    @Test
    fun inviteLinkJoinsThePlanWithANewAccount() {
        val pat = patWithAPlan()
        run.openLink(kimsInviteLink(pat))
        enterPassword("Sign Up", "a new password", "Sign Up")
        val kim = joinPatsPlan(pat, join = false)
        val db = AppRun.library.database
        assertEquals("Home", db.rawQuery("SELECT budgetName FROM UserBudgets WHERE userId = ?", arrayOf(kim.id)).use { it.moveToFirst(); it.getString(0) })
        assertEquals(2, db.rawQuery("SELECT 1 FROM FamilyMembers WHERE isTombstone = 0", null).use { it.count })
    }

    /** The invite link with an account already: the link opened signed out, logged in to from the invite's screen, then Join. */
    @Test
    fun inviteLinkJoinsThePlanWithAnAccountLoggedInTo() {
        val pat = patWithAPlan()
        val kim = run.account("kim@example.com", "Kim")
        run.openLink(kimsInviteLink(pat))
        run.click("Log In")
        enterPassword("Forgot password?", FamilyRun.PASSWORD, "Log In")
        assertEquals(kim.id, joinPatsPlan(pat).id)
    }

    /** The invite link signed in: the link opened on this device joins the plan with the account in use, after asking twice. */
    @Test
    fun inviteLinkJoinsThePlanWithTheSignedInAccount() {
        val pat = patWithAPlan()
        val kim = run.account("kim@example.com", "Kim", budget = "Mine")
        val link = kimsInviteLink(pat)
        run.start(kim, "Mine")
        run.openLink(link)
        run.click("Use my existing account")
        run.click("Use This Account")
        assertEquals(kim.id, joinPatsPlan(pat).id)
        assertEquals(FamilyOperations.SHARED, homePermission(kim))
    }

    /** The invite link's refusal: a revoked invite's link shows the card that offers to log in or leave. */
    @Test
    fun revokedInviteLinkIsRefused() {
        val pat = run.account("pat@example.com", "Pat")
        val invite = run.invite(run.plan(pat), "Kim", "kim@example.com").apply { status = "revoked" }
        run.openLink("https://localhost:3000/together/join/${invite.code}")
        assertTrue(run.awaitText("This invite was revoked").containsAll(listOf("Log In", "Close")))
    }

    /** A member of someone's plan creating a budget is told whose plan it belongs to. */
    @Test
    fun newBudgetFormWarnsAMember() {
        val pat = run.account("pat@example.com", "Pat")
        val sam = run.account("sam@example.com", "Sam", budget = "Mine")
        run.plan(pat, sam)
        run.openSettings(sam, "Mine")
        run.click("New budget")
        run.awaitText("You are on Pat's plan")
    }
}
