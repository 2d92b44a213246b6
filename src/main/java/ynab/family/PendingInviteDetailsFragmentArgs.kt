/*
 * Reads the required inviteId argument for the pending invite details screen out of a navigation
 * Bundle.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavArgs

data class PendingInviteDetailsFragmentArgs(val inviteId: String): NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PendingInviteDetailsFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PendingInviteDetailsFragmentArgs::class.java.classLoader
            val __inviteId : String?
            if (bundle.containsKey("inviteId")) {
                __inviteId = bundle.getString("inviteId")
                if (__inviteId == null) {
                    throw IllegalArgumentException("Argument \"inviteId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"inviteId\" is missing and does not have an android:defaultValue")
            }
            return PendingInviteDetailsFragmentArgs(__inviteId)
        }
    }
}
