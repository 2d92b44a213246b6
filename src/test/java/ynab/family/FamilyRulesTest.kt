package ynab.family

import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.FamilyOperations
import server.User
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.auth.JoinFamilyFactory
import ynab.sharedlibrary.v8.FamilyInviteMemberViewStateModel
import ynab.sharedlibrary.v8.FamilyManager
import ynab.sharedlibrary.v8.FamilyMemberDetailsViewStateModel
import ynab.sharedlibrary.v8.FormTextFieldViewStateModel
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationErrorCollection

/** The rules under the family jobs, through the shared library's managers against the API server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FamilyRulesTest {
    @get:Rule
    val server = ServerRun()
    private val run = FamilyRun(server)
    private val store get() = server.store
    private val library get() = AppRun.library

    /** The library signed in as [user] (a session the server gave), with their FamilyManager. */
    private fun signIn(user: User): FamilyManager {
        AppRun.pauseFrames()
        AppRun.await { library.startState.value.takeIf { it == V8SharedLibrary.StartState.Ready } }
        val token = synchronized(store) { store.newSession(user) }
        library.database.execSQL("INSERT OR REPLACE INTO Users (entityId, email) VALUES (?, ?)", arrayOf(user.id, user.email))
        return runBlocking {
            library.setUserSession(user.id, token)
            withContext(library.jsDispatcher) { FamilyFactory(library).getOrCreateManager() }
        }
    }

    private fun ValidationErrorCollection.refusal() = firstOrNull()?.identifier

    /** The invite form filled in with [email] and sent: the refusal's id, or null. */
    private fun FamilyManager.invite(email: String): String? = runBlocking {
        val form = getViewStateModelForIdentifier(getInviteMemberViewState().identifier) as FamilyInviteMemberViewStateModel
        (form.getViewStateModelForIdentifier("family/invite/name") as FormTextFieldViewStateModel).setText("Someone")
        (form.getViewStateModelForIdentifier("family/invite/email") as FormTextFieldViewStateModel).setText(email)
        form.submit().refusal()
    }

    @Test
    fun invitesAreRefusedForTheManagersOwnAddressMembersAndAddressesInvitedAlready() {
        val pat = run.account("pat@example.com", "Pat")
        run.plan(pat, run.account("sam@example.com", "Sam"))
        run.plan(run.account("kay@example.com", "Kay"), run.account("lee@example.com", "Lee"))
        val manager = signIn(pat)
        assertEquals("invite_own_email", manager.invite("Pat@Example.com"))
        assertEquals("invitee_already_member", manager.invite("sam@example.com"))
        assertEquals("invitee_already_member", manager.invite("lee@example.com"))
        assertNull(manager.invite("kim@example.com"))
        assertEquals("invitee_already_invited", manager.invite("kim@example.com"))
    }

    @Test
    fun unknownExpiredRevokedAndUsedCodesAreRefused() {
        val pat = run.account("pat@example.com", "Pat")
        val family = run.plan(pat)
        val expired = run.invite(family, "Kim", "kim@example.com", daysAgo = 8)
        val revoked = run.invite(family, "Lee", "lee@example.com").apply { status = "revoked" }
        val open = run.invite(family, "Ann", "ann@example.com")
        val kim = run.account("kim@example.com", "Kim")
        signIn(kim)
        val join = runBlocking { withContext(library.jsDispatcher) { JoinFamilyFactory(library).getOrCreateManager() } }
        fun check(code: String) = runBlocking { join.validateFamilyInvite(code).errorAlertViewState?.title }
        fun accept(code: String) = runBlocking { join.acceptFamilyInvite(code).refusal() }
        assertEquals("We can't find this invite", check("no-such-code"))
        assertEquals("This invite has expired", check(expired.code))
        assertEquals("This invite was revoked", check(revoked.code))
        assertEquals("family_invite_expired", accept(expired.code))
        assertEquals("family_invite_revoked", accept(revoked.code))
        assertNull(check(open.code))
        assertNull(accept(open.code))
        assertEquals("This invite has been used", check(open.code))
        assertEquals(family, FamilyOperations.familyOf(store, kim.id))
    }

    @Test
    fun removingAMemberEndsTheirSharesBothWaysAndOnlyTheManagerRemovesOthers() {
        val pat = run.account("pat@example.com", "Pat", budget = "Home")
        val sam = run.account("sam@example.com", "Sam", budget = "Mine")
        val lee = run.account("lee@example.com", "Lee")
        run.plan(pat, sam, lee)
        store.budgets.getValue("bv-Home").permissions[sam.id] = FamilyOperations.SHARED
        store.budgets.getValue("bv-Mine").permissions.putAll(mapOf(pat.id to FamilyOperations.SHARED, lee.id to FamilyOperations.SHARED))
        fun FamilyManager.details(member: User) = runBlocking {
            getViewStateModelForIdentifier(fetchMemberDetailsViewState(member.id).identifier) as FamilyMemberDetailsViewStateModel
        }
        val byLee = signIn(lee)
        assertEquals("not_plan_manager", runBlocking { byLee.details(sam).removeMember().refusal() })
        val byPat = signIn(pat)
        assertEquals("cannot_remove_plan_manager", runBlocking { byPat.details(pat).removeMember().refusal() })
        assertNull(runBlocking { byPat.details(sam).removeMember().refusal() })
        assertNull(FamilyOperations.familyOf(store, sam.id))
        assertEquals(mapOf(pat.id to FamilyOperations.OWNER), store.budgets.getValue("bv-Home").permissions)
        assertEquals(mapOf(sam.id to FamilyOperations.OWNER), store.budgets.getValue("bv-Mine").permissions)
        assertEquals(setOf(pat.id, lee.id), library.database.rawQuery("SELECT userId FROM FamilyMembers WHERE isTombstone = 0", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toSet() })
    }
}
