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
import ynab.app.start.AppRun
import ynab.app.start.ServerRun

/** J1-J8 and F12 from Settings > Manage members, C2's warning in the new budget form, against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyJobsTest {
    @get:Rule
    val server = ServerRun()
    private val run = FamilyRun(server)
    private val store get() = server.store

    private fun awaitServer(done: () -> Boolean) = assertTrue(SignedInRun.await { synchronized(store) { done() } })

    /** J1 (F12's first visit): the welcome screen starts a plan once the e-mail address is confirmed through the mailed link. */
    @Test
    fun j1WelcomeStartsAPlanOnceTheEmailIsConfirmed() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home", confirmed = false)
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

    /** J2: the plan manager's name, then the member list. */
    @Test
    fun j2PlanManagerNameIsSaved() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        run.manageMembers(pat)
        run.click("Get Started")
        run.awaitText("What should your family call you?")
        run.type(0, "Patricia")
        run.click("Continue")
        run.awaitText("Members")
        assertEquals(R.id.familyListFragment, run.destination)
        assertEquals("Patricia", FamilyOperations.familyOf(store, pat.id)!!.planManagerName)
    }

    /** J3 (the /together link, signed in): the members and the open invites, pending and expired. */
    @Test
    fun j3MemberListShowsMembersAndOpenInvites() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        val family = run.plan(pat, run.account("sam@example.com", "Sam"))
        run.invite(family, "Kim", "kim@example.com")
        run.invite(family, "Lee", "lee@example.com", daysAgo = 8)
        run.start(pat, "Home")
        run.openLink("https://localhost:3000/together")
        val shown = run.awaitText("Lee")
        assertTrue(shown.toString(), shown.containsAll(listOf("Pat", "Plan Manager", "Sam", "sam@example.com", "Kim", "Invite sent",
            "Invite expired", "3 invites left")))
    }

    /** J4: an invite with a budget to share; the invitee's mail carries the invite's code. */
    @Test
    fun j4InviteMailsTheCodeWithTheBudgetsToShare() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        run.plan(pat)
        run.manageMembers(pat)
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

    /** J5: a member's details share a budget with them and remove them; the user's own details edit their name. */
    @Test
    fun j5MemberDetailsShareRemoveAndEditName() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        val sam = run.account("sam@example.com", "Sam")
        run.plan(pat, sam)
        run.manageMembers(pat)
        run.click("Sam")
        run.click("Not shared")
        run.click("Share")
        awaitServer { store.budgets.getValue("bv-Home").permissions[sam.id] == FamilyOperations.SHARED }
        run.click("Remove from Plan")
        run.click("Remove")
        awaitServer { FamilyOperations.familyOf(store, sam.id) == null }
        assertNull(store.budgets.getValue("bv-Home").permissions[sam.id])
        run.awaitText("Members")
        assertFalse(run.texts().contains("Sam"))
        run.click("Pat")
        run.click("Pat")
        run.type(0, "Patricia")
        run.click("Save")
        awaitServer { FamilyOperations.familyOf(store, pat.id)!!.planManagerName == "Patricia" }
    }

    /** J6: an expired invite resent (a new mail, a new week), then revoked. */
    @Test
    fun j6ResendThenRevokeAnInvite() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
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

    /** J7: from the user's own details, one of their budgets shared with a member. */
    @Test
    fun j7ChooseWhoSharesABudget() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        val sam = run.account("sam@example.com", "Sam")
        run.plan(pat, sam)
        run.manageMembers(pat)
        run.click("Pat")
        run.click("Not shared")
        run.awaitText("Share with")
        run.click("Sam")
        run.pressMenuItem()
        awaitServer { store.budgets.getValue("bv-Home").permissions[sam.id] == FamilyOperations.SHARED }
    }

    /** J8: the budget handed to a member, who owns it from then on. */
    @Test
    fun j8TransferABudgetToAMember() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        val sam = run.account("sam@example.com", "Sam")
        run.plan(pat, sam)
        run.manageMembers(pat)
        run.click("Pat")
        run.click("Not shared")
        run.click("Transfer Ownership")
        run.awaitText("New owner")
        run.click("Sam")
        run.pressMenuItem()
        awaitServer { store.budgets.getValue("bv-Home").permissions[sam.id] == FamilyOperations.OWNER }
        assertEquals(FamilyOperations.SHARED, store.budgets.getValue("bv-Home").permissions[pat.id])
        run.awaitText("Members")
        assertEquals(R.id.familyListFragment, run.destination)
    }

    /** B13: the invite mail's link, opened signed out: a new account joins the plan and gets the budget it shares. */
    @Test
    fun b13InviteLinkJoinsThePlanWithANewAccount() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        run.plan(pat)
        run.openLink(run.inviteByMail(pat, "Kim", "kim@example.com", "Home"))
        run.awaitText("Sign Up")
        run.type(1, "a new password")
        run.click("Sign Up")
        run.click("Open Budget")
        val kim = synchronized(store) { store.user("kim@example.com")!! }
        assertEquals(pat.id, FamilyOperations.familyOf(store, kim.id)?.managerId)
        val db = AppRun.library.database
        assertEquals("Home", db.rawQuery("SELECT budgetName FROM UserBudgets WHERE userId = ?", arrayOf(kim.id)).use { it.moveToFirst(); it.getString(0) })
        assertEquals(2, db.rawQuery("SELECT 1 FROM FamilyMembers WHERE isTombstone = 0", null).use { it.count })
    }

    /** B13 with an account already: the link opened signed out, logged in to from the invite's screen, then Join. */
    @Test
    fun b13InviteLinkJoinsThePlanWithAnAccountLoggedInTo() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        run.plan(pat)
        val kim = run.account("kim@example.com", "Kim")
        run.openLink(run.inviteByMail(pat, "Kim", "kim@example.com", "Home"))
        run.click("Log In")
        run.awaitText("Forgot password?")
        run.type(1, FamilyRun.PASSWORD)
        run.click("Log In")
        run.click("Join")
        run.click("Open Budget")
        assertEquals(pat.id, FamilyOperations.familyOf(store, kim.id)?.managerId)
    }

    /** B13 signed in: the link opened on this device joins the plan with the account in use, after asking twice. */
    @Test
    fun b13InviteLinkJoinsThePlanWithTheSignedInAccount() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        run.plan(pat)
        val kim = run.account("kim@example.com", "Kim", budget = "Mine")
        val link = run.inviteByMail(pat, "Kim", "kim@example.com", "Home")
        run.start(kim, "Mine")
        run.openLink(link)
        run.click("Use my existing account")
        run.click("Use This Account")
        run.click("Join")
        run.click("Open Budget")
        assertEquals(pat.id, FamilyOperations.familyOf(store, kim.id)?.managerId)
        assertEquals(FamilyOperations.SHARED, store.budgets.getValue("bv-Home").permissions[kim.id])
    }

    /** B13's refusal: a revoked invite's link shows the card that offers to log in or leave. */
    @Test
    fun b13RevokedInviteLinkIsRefused() {
        val pat = run.account("pat@example.com", "Pat")
        val invite = run.invite(run.plan(pat), "Kim", "kim@example.com").apply { status = "revoked" }
        run.openLink("https://localhost:3000/together/join/${invite.code}")
        assertTrue(run.awaitText("This invite was revoked").containsAll(listOf("Log In", "Close")))
    }

    /** C2: a member of someone's plan creating a budget is told whose plan it belongs to. */
    @Test
    fun c2NewBudgetFormWarnsAMember() {
        val pat = run.account("pat@example.com", "Pat")
        val sam = run.account("sam@example.com", "Sam", budget = "Mine")
        run.plan(pat, sam)
        run.openSettings(sam, "Mine")
        run.click("New budget")
        run.awaitText("You are on Pat's plan")
    }
}
