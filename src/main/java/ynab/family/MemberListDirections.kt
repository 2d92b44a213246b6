/*
 * Builds the navigation requests that leave the member list. Actions without arguments wrap a bare
 * action id in ActionOnlyNavDirections, while the member and pending-invite actions use private
 * data classes that put their id into a Bundle under a fixed key. Callers only get instances
 * through the companion, because the constructor is private.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

public class MemberListDirections private constructor() {
    /**
     * As a data class, two instances with the same memberId are equal, and each read of arguments
     * builds a new Bundle.
     */
    private data class ActionMemberListToMember(
        public val memberId: String
    ) : NavDirections {
        public override val actionId: Int = FamilyViewIds.actionMemberListToMember

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The destination looks up the id under this key, so the key must match the
                // argument name it reads.
                result.putString("memberId", this.memberId)
                return result
            }
    }

    private data class ActionMemberListToPendingInvite(
        public val inviteId: String
    ) : NavDirections {
        public override val actionId: Int = FamilyViewIds.actionMemberListToPendingInvite

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("inviteId", this.inviteId)
                return result
            }
    }

    public companion object {
        /**
         * ActionOnlyNavDirections carries only the action id and provides an empty arguments
         * Bundle.
         */
        public fun actionToMemberList(): NavDirections =
            ActionOnlyNavDirections(FamilyViewIds.actionToMemberList)

        public fun actionToInviteMember(): NavDirections =
            ActionOnlyNavDirections(FamilyViewIds.actionMemberListToInviteMember)

        public fun actionToMember(memberId: String): NavDirections =
            ActionMemberListToMember(memberId)

        public fun actionToPendingInvite(inviteId: String): NavDirections =
            ActionMemberListToPendingInvite(inviteId)
    }
}
