/*
 * The API server stand-in's user operations (see ApiServer.kt): signing up and in (with e-mail and password, or a
 * sign-in provider's token, which a run hands in as the provider would confirm it), two-step codes and backup codes,
 * sessions, password resets by mailed link; the feature flags a new device asks for at sign-up.
 */
package server

import org.json.JSONArray
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.Base64
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

object UserOperations : OperationSet {

    override fun register(operations: MutableMap<String, Operation>) {
        operations["registerNewUserAndLogin"] = Operation(::registerNewUserAndLogin)
        operations["loginUser"] = Operation(::loginUser)
        operations["loginUserSSO"] = Operation(::loginUserSSO)
        operations["loginUserSessionToken"] = Operation { call -> signedIn(call, call.user) }
        operations["logoutUser"] = Operation { call -> call.user; call.store.endSession(call.sessionToken); null }
        operations["initiatePasswordReset"] = Operation(::initiatePasswordReset)
        operations["resetPassword"] = Operation(::resetPassword)
        operations["determinePreRegistrationFeatureFlags"] = Operation { call ->
            JSONObject().put("feature_flags", JSONArray(call.store.preRegistrationFeatureFlags.sorted()))
        }
    }

    /** Mails the user a link to choose a new password (`<server>/users/reset/<token>`); an unknown address gets none. */
    private fun initiatePasswordReset(call: Call): JSONObject? {
        val user = call.store.user(call.data.optString("email")) ?: return null
        val token = UUID.randomUUID().toString()
        call.store.resetTokens[token] = user.id
        call.store.outbox += Mail(user.email, "Reset your password", "https://${call.header("Host")}/users/reset/$token")
        return null
    }

    /** A new password from a mailed link's token, used once; the user's sessions end. */
    private fun resetPassword(call: Call): JSONObject? {
        val token = call.data.optString("password_reset_token")
        val user = call.store.resetTokens[token]?.let { call.store.userById(it) }
            ?: throw Refusal(422, "password_reset_token_invalid", "This reset link is no longer valid. Ask for a new one.")
        val password = call.data.optString("password")
        if (password.length < 8) throw Refusal(422, "password_too_short", "Use at least 8 characters for your password.")
        secondStep(call, user)
        call.store.resetTokens.remove(token)
        user.setPassword(password)
        call.store.endSessions(user)
        return null
    }

    private fun registerNewUserAndLogin(call: Call): JSONObject {
        val data = call.data
        val store = call.store
        val provider = data.optString("provider").ifEmpty { "email" }
        val email = if (provider == "email") data.optString("email").trim() else providerEmail(call, provider)
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refusal(422, "email_invalid", "Enter a valid email address.")
        if (store.user(email) != null) throw Refusal(422, "email_taken", "An account already uses this email address. Log in instead.")
        val user = User(UUID.randomUUID().toString(), email)
        if (provider == "email") {
            val password = data.optString("password")
            if (password.length < 8) throw Refusal(422, "password_too_short", "Use at least 8 characters for your password.")
            user.setPassword(password)
        } else {
            user.providers += provider
            user.firstName = data.optString("provider_user_name").ifEmpty { null }
        }
        data.optJSONArray("pre_registration_feature_flags")?.let { flags -> (0 until flags.length()).forEach { user.featureFlags += flags.getString(it) } }
        user.changedAt = store.changed()
        store.users += user
        val answer = signedIn(call, user)
        data.optString("invite_code").takeIf { it.isNotEmpty() }?.let { code ->
            call.forward("acceptFamilyInvite", JSONObject().put("invite_code", code), answer.getString("session_token"))
        }
        return answer
    }

    private fun loginUser(call: Call): JSONObject {
        val user = call.store.user(call.data.optString("email"))
        if (user == null || !user.passwordIs(call.data.optString("password"))) {
            throw Refusal(401, "user_password_invalid", "The email or password is incorrect.")
        }
        secondStep(call, user)
        return signedIn(call, user)
    }

    private fun loginUserSSO(call: Call): JSONObject {
        val provider = call.data.optString("provider")
        val email = providerEmail(call, provider)
        val user = call.store.user(email)?.takeIf { provider in it.providers }
            ?: throw Refusal(422, "provider_account_not_found", "No account signs in with this $provider account.",
                "No account signs in with $email through $provider. Sign up first, or log in with your email and password.")
        secondStep(call, user)
        return signedIn(call, user)
    }

    /** The e-mail the provider confirmed for the token the app was handed. */
    private fun providerEmail(call: Call, provider: String): String =
        call.store.providerAnswers["$provider:${call.data.optString("provider_token")}"]
            ?: throw Refusal(422, "provider_token_invalid", "The sign-in could not be confirmed.", "$provider did not confirm this sign-in. Try again.")

    /**
     * With two-step verification on, a sign-in needs the authenticator's current code, or one of the backup codes,
     * which is used up and turns two-step verification off.
     */
    private fun secondStep(call: Call, user: User) {
        val secret = user.otpSecret ?: return
        val otp = call.data.optString("otp").trim()
        when {
            otp.isEmpty() -> throw Refusal(401, "user_otp_required", "Enter the code from your authenticator app.")
            user.backupCodes.any { plain(it) == plain(otp) } -> {
                user.otpSecret = null
                user.backupCodes.clear()
                user.changedAt = call.store.changed()
            }
            (-1..1).none { totp(secret, call.store.clock() / 30_000 + it) == otp } ->
                throw Refusal(401, "user_otp_invalid", "That code is not valid. Enter the current code from your authenticator app.")
        }
    }

    /** A backup code as typed: letters and digits count, case and separators not. */
    private fun plain(code: String) = code.filter { it.isLetterOrDigit() }.lowercase()

    private fun signedIn(call: Call, user: User): JSONObject = JSONObject()
        .put("user_id", user.id)
        .put("session_token", call.store.newSession(user))
        .put("castle_user_jwt", jwt(call.store, JSONObject().put("id", user.id).put("email", user.email)))
        .put("user", AccountOperations.userRow(user))

    /** The six-digit time-based code (RFC 6238: HMAC-SHA1, 30-second steps) of a base32 secret at [step]. */
    fun totp(secret: String, step: Long): String {
        val alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"
        val bits = secret.uppercase().filter { it in alphabet }.map { alphabet.indexOf(it).toString(2).padStart(5, '0') }.joinToString("")
        val key = bits.chunked(8).filter { it.length == 8 }.map { it.toInt(2).toByte() }.toByteArray()
        val hash = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key, "HmacSHA1")) }.doFinal(ByteBuffer.allocate(8).putLong(step).array())
        val offset = hash.last().toInt() and 0xf
        val code = ByteBuffer.wrap(hash, offset, 4).int and 0x7fffffff
        return (code % 1_000_000).toString().padStart(6, '0')
    }

    /** A token signed by the server (HS256) carrying [claims]. */
    fun jwt(store: Store, claims: JSONObject): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = encoder.encodeToString(claims.put("iat", store.clock() / 1000).toString().toByteArray())
        val signature = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(store.signingKey, "HmacSHA256")) }
            .doFinal("$header.$payload".toByteArray())
        return "$header.$payload.${encoder.encodeToString(signature)}"
    }
}
