package ynab.auth

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The rules the sign-in screens read from AuthContext: result type, code precedence, credentials. */
class AuthContextTest {

    @Test
    fun entryPointDecidesTheResultType() {
        val context = AuthContext()
        context.startAuth(AuthEntryPoint.SignUp)
        assertEquals(AuthResultType.NewUser, context.state.authResultType)
        context.startAuth(AuthEntryPoint.AcceptInvite, acceptInviteCode = "code")
        assertEquals(AuthResultType.NewInvitee, context.state.authResultType)
        assertEquals("code", context.acceptInviteCode)
        context.startAuth(AuthEntryPoint.LogIn)
        assertEquals(AuthResultType.ExistingUser, context.state.authResultType)
    }

    @Test
    fun theLastCodeEnteredWinsAndTravelsWithTheCredentials() {
        val context = AuthContext()
        context.startAuth(AuthEntryPoint.LogIn)
        context.setEmailCredentials("a@example.com", "secret")
        context.setOtpCode("123456")
        context.setBackupCode("backup-1")
        assertEquals(Credentials.Email("a@example.com", "secret", "backup-1"), context.state.toLoginCredentials())
        context.setOtpCode("654321")
        assertEquals("654321", context.state.otpOrBackupCode)

        context.setAppleSso("token", "b@example.com", "Bee")
        assertEquals(Credentials.Apple("token", "b@example.com", "Bee", null), context.state.toLoginCredentials())
        context.setGoogleSso("gtoken", "c@example.com")
        assertEquals(Credentials.Google("gtoken", "c@example.com", null), context.state.toLoginCredentials())
    }

    @Test
    fun credentialsNeedAChosenProvider() {
        val context = AuthContext()
        context.startAuth(AuthEntryPoint.LogIn, email = "a@example.com", password = "secret")
        assertThrows(IllegalStateException::class.java) { context.state.toLoginCredentials() }
    }
}
