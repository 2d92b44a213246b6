/*
 * Rebuilds the member details navigation argument from a Bundle. It throws
 * IllegalArgumentException unless "memberId" is present and non-null, so memberId is never null.
 */
package ynab.family

import android.os.Bundle
import androidx.navigation.NavArgs

data class MemberDetailsFragmentArgs(
    val memberId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle : Bundle) : MemberDetailsFragmentArgs {
            bundle.setClassLoader(MemberDetailsFragmentArgs::class.java.classLoader)

            // A missing key and a key mapped to null are rejected separately, each with its own
            // message.
            if (!bundle.containsKey("memberId")) {
                throw IllegalArgumentException("Required argument \"memberId\" is missing and does not have an android:defaultValue")
            }

            val memberId: String? = bundle.getString("memberId")

            return MemberDetailsFragmentArgs(memberId ?: throw IllegalArgumentException("Argument \"memberId\" is marked as non-null but was passed a null value."))
        }
    }
}
