/*
 * Carries the required destination argument for GuidanceRouterFragment, which reads it through
 * navArgs. fromBundle builds it from a Bundle and rejects a missing or null value with
 * IllegalArgumentException.
 */
package ynab.guidance

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

@Suppress("KDocMissingDocumentation")
public data class GuidanceRouterFragmentArgs(
    public val destination: GuidanceNavigationDestination,
) : NavArgs {

    /**
     * Equality and hash depend only on destination.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GuidanceRouterFragmentArgs) return false
        if (destination != other.destination) return false
        return true
    }

    override fun hashCode(): Int {
        return destination.hashCode()
    }

    override fun toString(): String =
            "GuidanceRouterFragmentArgs(destination=$destination)"

    public companion object {
        @JvmStatic
        @SuppressWarnings("BundleDeserializationCast", "DEPRECATION")
        public fun fromBundle(bundle: Bundle): GuidanceRouterFragmentArgs {
            // Sets the class loader so the parcelled destination object can be recreated when the
            // bundle is read.
            bundle.classLoader = GuidanceRouterFragmentArgs::class.java.classLoader
            val __destination : GuidanceNavigationDestination?
            if (bundle.containsKey("destination")) {
                // GuidanceNavigationDestination implements Parcelable, so this check holds and the
                // exception branch is not reached with the shown types.
                if (Parcelable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java) ||
                        Serializable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java)) {
                    // The cast throws ClassCastException if the key holds a value of some other
                    // type.
                    __destination = bundle.get("destination") as GuidanceNavigationDestination?
                } else {
                    throw UnsupportedOperationException(GuidanceNavigationDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected here, separately from the
                // missing-key case below.
                if (__destination == null) {
                    throw IllegalArgumentException("Argument \"destination\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"destination\" is missing and does not have an android:defaultValue")
            }
            return GuidanceRouterFragmentArgs(__destination)
        }
    }
}
