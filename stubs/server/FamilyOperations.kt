/*
 * The API server stand-in's family plans (see ApiServer.kt): a plan's manager and its members (six people at most),
 * invites (the code the invite mail carries, valid for a week from when it was sent or resent; the manager resends or
 * revokes them), the e-mail check before a plan starts (a mailed link, which a run opens through confirmEmail), which
 * member shares which of their budgets with whom (the budget's permissions, which the catalog sync reads), and a
 * budget's transfer to another member. Each family operation answers the signed-in user's family details.
 */
package server

import org.json.JSONArray
import org.json.JSONObject
import java.time.Instant
import java.util.UUID

object FamilyOperations : OperationSet {
    const val MAX_PEOPLE = 6
    const val INVITE_VALID_MS = 7L * 24 * 3600 * 1000

    class Family(val id: String, val managerId: String) {
        var planManagerName = ""
        val members = mutableListOf<Member>()
        val active get() = members.filter { !it.removed }
    }

    class Member(val userId: String, var name: String, val role: String) {
        val entityId = UUID.randomUUID().toString()
        var removed = false
    }

    class Invite(val familyId: String, val inviterId: String, val inviteeName: String, val inviteeEmail: String, val budgetIds: List<String>) {
        val id = UUID.randomUUID().toString()
        val code = UUID.randomUUID().toString().replace("-", "")
        var sentAt = 0L
        /** "pending", "accepted" or "revoked"; a pending invite past its week reads "expired". */
        var status = "pending"

        fun status(now: Long) = if (status == "pending" && now >= sentAt + INVITE_VALID_MS) "expired" else status
    }

    class Data {
        val families = mutableListOf<Family>()
        val invites = mutableListOf<Invite>()
        /** The users whose e-mail address is confirmed, and the mailed links' tokens not opened yet. */
        val confirmed = mutableSetOf<String>()
        val confirmationTokens = mutableMapOf<String, String>()
    }

    fun data(store: Store) = store.data(Data::class) { Data() }

    /** The family [userId] belongs to now, if any. */
    fun familyOf(store: Store, userId: String): Family? =
        data(store).families.firstOrNull { family -> family.active.any { it.userId == userId } }

    /** The manager whose plan covers [user] as a member. */
    fun planManagerOf(store: Store, user: User): User? = familyOf(store, user.id)?.takeIf { it.managerId != user.id }
        ?.let { store.userById(it.managerId) }

    /** A run's own call: the user opens the confirmation link mailed to them ([token], the link's last part). */
    fun confirmEmail(store: Store, token: String) = synchronized(store) {
        val data = data(store)
        data.confirmationTokens.remove(token)?.let { data.confirmed += it }
    }

    override fun register(operations: MutableMap<String, Operation>) {
        operations["getFamilyDetails"] = Operation { call -> details(call.store, call.user) }
        operations["sendEmailVerification"] = Operation(::sendEmailVerification)
        operations["startFamilyPlan"] = Operation(::startFamilyPlan)
        operations["setPlanManagerName"] = Operation { call -> setName(call, planManager = true) }
        operations["setFamilyMemberName"] = Operation { call -> setName(call, planManager = false) }
        operations["inviteFamilyMember"] = Operation(::inviteMember)
        operations["resendFamilyInvite"] = Operation(::resend)
        operations["revokeFamilyInvite"] = Operation { call ->
            val invite = managedInvite(call)
            if (invite.status != "pending") notPending()
            invite.status = "revoked"
            details(call.store, call.user)
        }
        operations["removeFamilyMember"] = Operation(::removeMember)
        operations["shareBudgets"] = Operation(::shareBudgets)
        operations["transferBudget"] = Operation(::transferBudget)
        operations["validateFamilyInvite"] = Operation { call -> inviteAnswer(call.store, invite(call)) }
        operations["acceptFamilyInvite"] = Operation(::accept)
        // The catalog sync (AccountOperations) answers the user's plan too.
        operations.getValue("syncCatalogAndFamilyData").let { sync ->
            operations["syncCatalogAndFamilyData"] = Operation { call -> catalog(call.store, call.user, sync.run(call)!!) }
        }
    }

    private fun sendEmailVerification(call: Call): JSONObject {
        val user = call.user
        val token = UUID.randomUUID().toString()
        data(call.store).confirmationTokens[token] = user.id
        call.store.outbox += Mail(user.email, "Confirm your email address", "https://${call.header("Host")}/users/confirm/$token")
        return details(call.store, user)
    }

    /** Starts a plan with the signed-in subscriber as its manager, once their e-mail address is confirmed. */
    private fun startFamilyPlan(call: Call): JSONObject {
        val user = call.subscriber
        val data = data(call.store)
        if (user.id !in data.confirmed) throw Refusal(422, "email_not_verified", "Confirm your email address before you start a plan.")
        if (familyOf(call.store, user.id) == null) {
            data.families += Family(UUID.randomUUID().toString(), user.id).apply { members += Member(user.id, user.firstName.orEmpty(), "manager") }
            call.store.changed()
        }
        return details(call.store, user)
    }

    /** The plan manager's name (the manager only), or the signed-in member's own name in the family. */
    private fun setName(call: Call, planManager: Boolean): JSONObject {
        val user = call.user
        val family = if (planManager) managedFamily(call) else familyOf(call.store, user.id) ?: noFamily()
        val name = call.data.optString("name").trim()
        if (name.isEmpty()) throw Refusal(422, "name_required", "Enter a name.")
        if (name.length > 50) throw Refusal(422, "name_too_long", "Use at most 50 characters for the name.")
        family.active.first { it.userId == user.id }.name = name
        if (family.managerId == user.id) family.planManagerName = name
        call.store.changed()
        return details(call.store, user)
    }

    /** Mails an invite to join the manager's plan, with the manager's budgets it will share. */
    private fun inviteMember(call: Call): JSONObject {
        val family = managedFamily(call)
        val store = call.store
        val name = call.data.optString("name").trim()
        val email = call.data.optString("email").trim()
        if (name.isEmpty()) throw Refusal(422, "name_required", "Enter the name of the person you are inviting.")
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(email)) throw Refusal(422, "email_invalid", "Enter a valid email address.")
        if (email.equals(call.user.email, ignoreCase = true)) throw Refusal(422, "invite_own_email", "You can't invite your own email address.")
        store.user(email)?.let { invitee ->
            if (familyOf(store, invitee.id) != null) throw Refusal(422, "invitee_already_member", "$email is already a member of a plan.")
        }
        if (openInvites(store, family).any { it.inviteeEmail.equals(email, ignoreCase = true) }) {
            throw Refusal(422, "invitee_already_invited", "$email has an invite already. Resend it instead.")
        }
        if (remainingInvites(store, family) <= 0) throw Refusal(422, "family_full", "Your plan has room for $MAX_PEOPLE people.")
        val budgetIds = call.data.optJSONArray("budget_ids").strings().filter { owns(store, call.user.id, it) }
        val invite = Invite(family.id, call.user.id, name, email, budgetIds)
        data(store).invites += invite
        send(call, invite)
        return details(store, call.user)
    }

    private fun resend(call: Call): JSONObject {
        val invite = managedInvite(call)
        if (invite.status != "pending") notPending()
        send(call, invite)
        return details(call.store, call.user)
    }

    private fun send(call: Call, invite: Invite) {
        invite.sentAt = call.store.clock()
        val family = data(call.store).families.first { it.id == invite.familyId }
        call.store.outbox += Mail(invite.inviteeEmail, "${family.planManagerName} invited you to their plan",
            "https://${call.header("Host")}/together/join/${invite.code}")
    }

    /** Takes a member off the plan; the budgets shared between them and the rest of the plan stop being shared. */
    private fun removeMember(call: Call): JSONObject {
        val family = managedFamily(call)
        val userId = call.data.optString("user_id")
        if (userId == family.managerId) throw Refusal(422, "cannot_remove_plan_manager", "The plan manager can't be removed from the plan.")
        val member = family.active.firstOrNull { it.userId == userId } ?: throw Refusal(404, "family_member_not_found", "This person is not a member of your plan.")
        member.removed = true
        call.store.budgets.values.forEach { budget ->
            val owner = budget.permissions.entries.firstOrNull { it.value == OWNER }?.key
            if (owner == userId) budget.permissions.keys.retainAll(setOf(userId))
            else if (family.active.any { it.userId == owner }) budget.permissions.remove(userId)
        }
        call.store.changed()
        return details(call.store, call.user)
    }

    /** Shares or unshares the signed-in user's budgets ({budget_id, user_id, shared}) with members of their plan. */
    private fun shareBudgets(call: Call): JSONObject {
        val user = call.user
        val family = familyOf(call.store, user.id) ?: noFamily()
        call.data.optJSONArray("shares").objects().forEach { share ->
            val budget = ownBudget(call, share.optString("budget_id"))
            val member = otherMember(family, user, share.optString("user_id"))
            if (share.optBoolean("shared")) budget.permissions[member] = SHARED else budget.permissions.remove(member)
        }
        call.store.changed()
        return details(call.store, user)
    }

    /** Hands one of the signed-in user's budgets to another member, who owns it from now on; the giver keeps it shared. */
    private fun transferBudget(call: Call): JSONObject {
        val user = call.user
        val family = familyOf(call.store, user.id) ?: noFamily()
        val budget = ownBudget(call, call.data.optString("budget_id"))
        budget.permissions[otherMember(family, user, call.data.optString("user_id"))] = OWNER
        budget.permissions[user.id] = SHARED
        call.store.changed()
        return details(call.store, user)
    }

    /** The signed-in user joins the plan the invite is for, with the budgets it shares. */
    private fun accept(call: Call): JSONObject {
        val user = call.user
        val store = call.store
        val invite = invite(call)
        when (invite.status(store.clock())) {
            "expired" -> throw Refusal(422, "family_invite_expired", "This invite has expired. Ask for a new one.")
            "revoked" -> throw Refusal(422, "family_invite_revoked", "This invite was revoked.")
            "accepted" -> throw Refusal(422, "family_invite_used", "This invite has been used already.")
        }
        if (invite.inviterId == user.id) throw Refusal(422, "invite_own_email", "You can't join your own plan with an invite.")
        if (familyOf(store, user.id) != null) throw Refusal(422, "already_family_member", "${user.email} is already a member of a plan.")
        val family = data(store).families.first { it.id == invite.familyId }
        family.members += Member(user.id, invite.inviteeName, "member")
        invite.budgetIds.forEach { id -> store.budgets.values.firstOrNull { it.budgetId == id && it.permissions[invite.inviterId] == OWNER }?.permissions?.put(user.id, SHARED) }
        invite.status = "accepted"
        store.changed()
        return details(store, user)
    }

    /**
     * The catalog sync's [answer] with [user]'s place in a plan (their Users row's familyId and familyRole) and the plan's
     * Families and FamilyMembers rows (removed members as tombstones).
     */
    fun catalog(store: Store, user: User, answer: JSONObject): JSONObject {
        val family = familyOf(store, user.id)
        answer.getJSONArray("users").getJSONObject(0).put("familyId", family?.id ?: JSONObject.NULL)
            .put("familyRole", family?.let { if (it.managerId == user.id) "manager" else "member" } ?: JSONObject.NULL)
        return answer.put("families", JSONArray(listOfNotNull(family).map { JSONObject().put("familyId", it.id).put("planManagerName", it.planManagerName) }))
            .put("family_members", JSONArray(family?.members.orEmpty().map { memberRow(store, family!!, it).put("isTombstone", if (it.removed) 1 else 0) }))
    }

    /** The family details every family operation answers: the user's plan, its members, open invites and the user's budgets' shares. */
    fun details(store: Store, user: User): JSONObject {
        val family = familyOf(store, user.id)
        val answer = JSONObject().put("user_id", user.id).put("email_verified", user.id in data(store).confirmed)
        if (family == null) return answer.put("members", JSONArray()).put("invites", JSONArray()).put("budgets", JSONArray())
        answer.put("family", JSONObject().put("family_id", family.id).put("manager_id", family.managerId)
            .put("plan_manager_name", family.planManagerName).put("remaining_invites", remainingInvites(store, family)))
        answer.put("members", JSONArray(family.active.map { memberRow(store, family, it) }))
        val invites = if (family.managerId == user.id) openInvites(store, family) else emptyList()
        answer.put("invites", JSONArray(invites.map { invite ->
            JSONObject().put("invite_id", invite.id).put("invitee_name", invite.inviteeName).put("invitee_email", invite.inviteeEmail)
                .put("expires_at", Instant.ofEpochMilli(invite.sentAt + INVITE_VALID_MS).toString()).put("status", invite.status(store.clock()))
        }))
        return answer.put("budgets", JSONArray(store.budgets.values.filter { it.permissions[user.id] == OWNER && !it.isTombstone }.map { budget ->
            JSONObject().put("budget_id", budget.budgetId).put("budget_name", budget.name)
                .put("shared_with", JSONArray(budget.permissions.filterValues { it != OWNER }.keys))
        }))
    }

    private fun memberRow(store: Store, family: Family, member: Member) = JSONObject().put("entityId", member.entityId)
        .put("familyId", family.id).put("userId", member.userId).put("name", member.name)
        .put("email", store.userById(member.userId)?.email).put("role", member.role)

    /** The invite an invite code names (validating needs no session). */
    private fun invite(call: Call): Invite = data(call.store).invites.firstOrNull { it.code == call.data.optString("invite_code") }
        ?: throw Refusal(404, "family_invite_not_found", "We couldn't find this invite.")

    private fun inviteAnswer(store: Store, invite: Invite): JSONObject {
        val family = data(store).families.first { it.id == invite.familyId }
        return JSONObject().put("invite_code", invite.code).put("inviter_email", store.userById(invite.inviterId)?.email)
            .put("inviter_name", family.planManagerName).put("invitee_email", invite.inviteeEmail).put("invitee_name", invite.inviteeName)
            .put("expires_at", Instant.ofEpochMilli(invite.sentAt + INVITE_VALID_MS).toString()).put("status", invite.status(store.clock()))
    }

    private fun openInvites(store: Store, family: Family) =
        data(store).invites.filter { it.familyId == family.id && it.status(store.clock()) in setOf("pending", "expired") }

    private fun remainingInvites(store: Store, family: Family) =
        MAX_PEOPLE - family.active.size - openInvites(store, family).count { it.status(store.clock()) == "pending" }

    private fun managedFamily(call: Call): Family = familyOf(call.store, call.user.id)?.takeIf { it.managerId == call.user.id }
        ?: throw Refusal(403, "not_plan_manager", "Only the plan manager can do this.")

    private fun managedInvite(call: Call): Invite {
        val family = managedFamily(call)
        return data(call.store).invites.firstOrNull { it.id == call.data.optString("invite_id") && it.familyId == family.id }
            ?: throw Refusal(404, "family_invite_not_found", "We couldn't find this invite.")
    }

    private fun ownBudget(call: Call, budgetId: String): Budget =
        call.store.budgets.values.firstOrNull { it.budgetId == budgetId && it.permissions[call.user.id] == OWNER }
            ?: throw Refusal(403, "not_budget_owner", "Only the budget's owner can share or transfer it.")

    private fun owns(store: Store, userId: String, budgetId: String) = store.budgets.values.any { it.budgetId == budgetId && it.permissions[userId] == OWNER }

    private fun otherMember(family: Family, user: User, userId: String): String =
        family.active.firstOrNull { it.userId == userId && it.userId != user.id }?.userId
            ?: throw Refusal(422, "family_member_not_found", "Choose another member of your plan.")

    private fun noFamily(): Nothing = throw Refusal(404, "family_not_found", "You are not a member of a plan.")

    private fun notPending(): Nothing = throw Refusal(422, "family_invite_not_pending", "This invite was accepted or revoked already.")

    private fun JSONArray?.strings() = this?.let { array -> (0 until array.length()).map { array.getString(it) } }.orEmpty()

    private fun JSONArray?.objects() = this?.let { array -> (0 until array.length()).map { array.getJSONObject(it) } }.orEmpty()

    /** A budget's permissions for the user who owns it and for those it is shared with (as UserBudgets holds them). */
    const val OWNER = 1
    const val SHARED = 2
}
