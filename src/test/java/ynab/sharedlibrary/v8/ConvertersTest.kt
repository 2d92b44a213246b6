package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import app.result.Ok
import java.time.LocalDate
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import ynab.sharedlibrary.FamilyInviteResponse

class ConvertersTest {
    private val v8 = V8.createV8Runtime()
    private val converters = Converters(v8, v8.getObject("JSON"))

    /** The parameters a resolved promise hands its then-callback: the value first. */
    private fun resolvedWith(js: String) = v8.executeScript("[$js]", "test", 0) as V8Array

    @Test
    fun callsDecodeEachKindOfResult() {
        assertEquals(Unit, converters.genericConverter<Unit>().convert(resolvedWith("undefined")))
        assertEquals(false, converters.genericConverter<Boolean>().convert(resolvedWith("false")))
        assertEquals("id-1", converters.genericConverter<String>().convert(resolvedWith("'id-1'")))
        assertEquals(listOf("a", "b"), converters.genericConverter<List<String>>().convert(resolvedWith("['a', 'b']")))
        assertEquals(
            LoginResult("u1", "token", "jwt"),
            converters.genericConverter<LoginResult>()
                .convert(resolvedWith("{userId: 'u1', sessionToken: 'token', castleUserJWT: 'jwt'}")),
        )
    }

    @Test
    fun aBooleanResultThatIsNoBooleanCountsAsTrue() {
        assertEquals(true, converters.booleanConverter.convert(resolvedWith("'changed'")))
    }

    @Test
    fun aStringResultMustBeAString() {
        assertThrows(ClassCastException::class.java) { converters.stringConverter.convert(resolvedWith("42")) }
    }

    @Test
    fun familyInviteKeepsTheDateOfItsExpiryAndNeedsItsTime() {
        val invite = "{invite_code: 'c', inviter_email: 'a@b', inviter_name: 'A', invitee_email: 'c@d', " +
            "invitee_name: 'C', status: 'pending', expires_at: "
        val response = converters.genericConverter<FamilyInviteResponse>()
            .convert(resolvedWith("$invite'2026-03-04T23:30:00Z'}"))
        assertEquals(LocalDate.of(2026, 3, 4), response.expiration)
        assertThrows(Exception::class.java) {
            converters.familyInviteResponseConverter.convert(resolvedWith("$invite'2026-03-04'}"))
        }
    }

    @Test
    fun aResultPromiseLeavesTheHandlesOfCallsMadeWhileItWaits() = runBlocking {
        v8.executeScript("var settle; var action = { perform: function () { return new Promise(function (r) { settle = r; }); } };", "test", 0)
        val result = async { v8.getObject("action").invokeResultPromise<String, String>("perform") }
        yield()
        val other = v8.executeObjectScript("({name: 'kept'})")
        v8.executeScript("settle({ok: true, value: 'done'})", "test", 0)
        assertEquals(Ok("done"), result.await())
        assertFalse(other.isReleased)
    }

    @Test
    fun aResultPromiseOfANumberGivesTheNumber() = runBlocking {
        v8.executeScript("var action = { perform: function () { return Promise.resolve({ok: true, value: 2.5}); } };", "test", 0)
        assertEquals(Ok(2.5), v8.getObject("action").invokeResultPromise<Number, String>("perform"))
    }
}
