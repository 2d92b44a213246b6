/*
 * The API server stand-in's memory (see ApiServer.kt): users, sessions, budgets, the mail it would send and the
 * conversations it is sent. Operations run one at a time with the store locked; a run reads and sets it the same way
 * (synchronized on it) where it plays the user or a service outside the app.
 */
package server

import org.json.JSONObject
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.UUID
import kotlin.reflect.KClass

class Store {
    var clock: () -> Long = System::currentTimeMillis

    /** The key the server signs its tokens with. */
    val signingKey = ByteArray(32).also { SecureRandom().nextBytes(it) }

    /** Apps whose version (X-YNAB-Client-App-Version) is older are answered 426; none while null. */
    var minimumAppVersion: String? = null

    /** The feature flags the server gives a new device (its pre-registration flags), as a run sets them. */
    val preRegistrationFeatureFlags = mutableSetOf<String>()

    val users = mutableListOf<User>()
    private val sessions = mutableMapOf<String, String>()
    /** Budgets by budgetVersionId. */
    val budgets = mutableMapOf<String, Budget>()
    /** What a sign-in provider answered a user ("provider:token" to e-mail), as the provider would confirm it. */
    val providerAnswers = mutableMapOf<String, String>()
    /** The mail the server sends (a password reset's link), where a run reads it as the user does. */
    val outbox = mutableListOf<Mail>()
    /** Support conversations started through the contact form. */
    val conversations = mutableListOf<Conversation>()
    /** The password reset links not used yet (their token to the user's id). */
    val resetTokens = mutableMapOf<String, String>()

    /** Counts every change to the catalog; a device's knowledge of the server is the count it last saw. */
    var knowledge = 0L
        private set

    fun changed(): Long = ++knowledge

    private val areas = mutableMapOf<KClass<*>, Any>()

    /** A part's own data, made by [create] on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> data(type: KClass<T>, create: () -> T): T = areas.getOrPut(type, create) as T

    fun user(email: String): User? = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }

    fun userById(id: String): User? = users.firstOrNull { it.id == id }

    fun newSession(user: User): String = UUID.randomUUID().toString().also { sessions[it] = user.id }

    fun endSession(token: String?) = sessions.remove(token)

    /** Ends every session of [user] (a new password, a deleted account). */
    fun endSessions(user: User) = sessions.values.removeAll { it == user.id }

    fun sessionUser(token: String?): User? = sessions[token]?.let { userById(it) }

    /** The budgets [user] may open, as their UserBudgets rows read them. */
    fun budgetsOf(user: User): List<Budget> = budgets.values.filter { user.id in it.permissions }

    /** A run's own call: a subscription for [email] in force until [until] (what a recorded purchase gives). */
    fun subscribe(email: String, until: Long) = synchronized(this) { checkNotNull(user(email)).subscribedUntil = until; changed() }
}

class User(val id: String, var email: String) {
    var passwordHash: String? = null
    var firstName: String? = null
    var userName: String? = null
    val featureFlags = mutableSetOf<String>()
    var requiredPrivacyPolicyVersion: Int? = null
    /** The end of the subscription in force (epoch ms); none while null. Only recorded receipts or a run set it. */
    var subscribedUntil: Long? = null
    val receipts = mutableListOf<JSONObject>()
    /** The two-step verification secret (base32, for an authenticator app); two-step is on while it is set. */
    var otpSecret: String? = null
    val backupCodes = mutableListOf<String>()
    /** Sign-in providers ("google", "apple") this user signs in with. */
    val providers = mutableSetOf<String>()
    val settings = mutableMapOf<String, String>()
    val privacyPolicyAgreements = mutableListOf<JSONObject>()
    /** The catalog knowledge at this user's row's last change. */
    var changedAt = 0L

    fun isSubscribed(now: Long) = (subscribedUntil ?: 0) > now

    fun setPassword(password: String) {
        passwordHash = hash(id + password)
    }

    fun passwordIs(password: String) = passwordHash != null && passwordHash == hash(id + password)

    private fun hash(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

class Budget(val budgetId: String, val budgetVersionId: String, var name: String, var currencyFormat: String, var dateFormat: String) {
    /** The users who may open it, each with their permissions as UserBudgets holds them (1 owns it; 2, 4 shared). */
    val permissions = mutableMapOf<String, Int>()
    var isTombstone = false
    var lastModifiedAt = 0L
}

class Mail(val to: String, val subject: String, val link: String)

class Conversation(val userId: String, val content: String, val metadata: JSONObject, val attachments: Map<String, ByteArray>)
