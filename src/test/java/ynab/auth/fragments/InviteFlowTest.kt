package ynab.auth.fragments

import app.navigation.NavCommand
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ynab.app.start.AppRun
import ynab.auth.AuthActivityResult
import ynab.auth.AuthEntryPoint
import ynab.auth.compose.screens.ScreenAction
import ynab.auth.usecases.AcceptInviteUseCase
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.FamilyInvitation
import ynab.sharedlibrary.v8.ValidateFamilyInviteResponse
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType

/** Joining a shared plan: where the invite code's check leads, for a valid code and for one the server turns down. */
@RunWith(RobolectricTestRunner::class)
class InviteFlowTest {
    private val vm = AuthViewModels()

    @After
    fun close() = vm.close()

    private val invite = FamilyInvitation("invite-code", "Ann", "ann@example.com", "Bob", "bob@example.com")

    private fun checkCode(response: ValidateFamilyInviteResponse): ValidateInviteCodeViewModel {
        vm.authContext.startAuth(AuthEntryPoint.AcceptInvite, acceptInviteCode = "invite-code")
        vm.answer("validateFamilyInvite", response)
        return ValidateInviteCodeViewModel(vm.authContext, vm.authService, vm.hub, Dispatchers.Unconfined)
    }

    @Test
    fun aValidCodeLeadsToANewAccountOrToChoosingHowToJoinSignedOutOfAnotherAccount() {
        checkCode(ValidateFamilyInviteResponse(invite, null, shouldHaveUserJoinWithNewAccount = true, needsSignOut = false, null))
        assertEquals("validateFamilyInvite" to listOf("invite-code"), vm.calls.single())
        assertEquals(ValidateInviteDirections.acceptInvite(useExistingAccount = false),
            (vm.commands.single() as NavCommand.Navigate).directions)
        assertEquals("bob@example.com", vm.authContext.state.email)
        assertEquals("Ann", vm.authContext.state.inviterName)

        checkCode(ValidateFamilyInviteResponse(invite, "carl@example.com", shouldHaveUserJoinWithNewAccount = false, needsSignOut = true, null))
        assertEquals("signOut", vm.calls.last().first)
        assertEquals(ValidateInviteDirections.selectInvitePath().actionId, vm.navigatedTo())
    }

    @Test
    fun anInvalidOrExpiredCodeShowsTheServersCardWhoseButtonsLogInOrLeave() {
        val card = AlertCardViewState("invite", ViewStateModelType.AlertCard, ViewStateModelImageDescriptor.None,
            "This invite has expired", "Ask for a new one.", emptyList())
        val check = checkCode(ValidateFamilyInviteResponse(null, null, shouldHaveUserJoinWithNewAccount = false, needsSignOut = false, card))
        assertEquals(ViewState.Content(card), check.state.value)
        assertTrue(vm.commands.isEmpty())

        check.dispatch(AlertCardAction.PressedAlertCardButton("log-in", ViewStateModelActionDescriptor.LogIn))
        assertEquals(ValidateInviteDirections.logIn().actionId, vm.navigatedTo())
        check.dispatch(AlertCardAction.PressedAlertCardButton("close", ViewStateModelActionDescriptor.CloseModal))
        check.dispatch(AlertCardAction.DismissedAlertCard)
        assertEquals(listOf(AuthActivityResult.Cancelled, AuthActivityResult.Cancelled), vm.results)
    }

    /** The invite checked with no account signed in on the device, joining as [AuthViewModels.user]. */
    private fun checkedSignedOut() {
        vm.authContext.startAuth(AuthEntryPoint.AcceptInvite, acceptInviteCode = "invite-code", loggedInUser = AuthViewModels.user)
        vm.authContext.applyFamilyInviteValidation(
            ValidateFamilyInviteResponse(invite, null, shouldHaveUserJoinWithNewAccount = false, needsSignOut = false, null))
    }

    private fun helper() = AcceptInviteHelper(vm.strings, vm.authContext, vm.joinFamily, Dispatchers.Unconfined)

    @Test
    fun choosingHowToJoinWithNoAccountSignedInNamesTheInviteesAddress() {
        checkedSignedOut()
        val path = SelectInvitePathViewModel(vm.authContext, vm.hub, AppRun.library, vm.joinFamily, helper(), vm.logOut)
        assertEquals("bob@example.com", path.state.value.existingAccountEmail)
    }

    @Test
    fun aFailedAppleSignInLeavesTheInviteScreenAsItWas() {
        checkedSignedOut()
        val accept = with(vm) {
            AcceptInviteViewModel(false, app, authContext, hub, navigation, AcceptInviteUseCase(authService), helper(), logIn, logOut)
        }
        val before = accept.viewState.value
        accept.handleAction(ScreenAction.FailedAppleSso(Error("invalid_request")))
        assertEquals(before, accept.viewState.value)
    }
}
