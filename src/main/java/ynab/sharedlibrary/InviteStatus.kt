/*
 * Maps lowercase invite status strings to enum constants.
 */
package ynab.sharedlibrary

enum class InviteStatus {
    Accepted, Active, Expired, Revoked, Unrecognized;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "Active" or " active" falls through to
         * Unrecognized rather than throwing.
         */
        fun fromString(status: String): InviteStatus {
            return when (status) {
                "accepted" -> Accepted
                "active" -> Active
                "expired" -> Expired
                "revoked" -> Revoked
                else -> Unrecognized
            }
        }
    }
}
