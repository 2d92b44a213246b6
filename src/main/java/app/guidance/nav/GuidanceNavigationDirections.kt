/*
 * Builds the NavDirections for the global action that launches guidance, carrying a
 * GuidanceNavigationDestination under the "destination" key. Callers get an instance only through
 * the companion factory, because the implementing class is private. Each read of arguments builds
 * a fresh Bundle and stores the destination as Parcelable or Serializable, depending on which one
 * its declared type implements. Equality and hashing depend only on the destination.
 */
package app.guidance.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.guidance.GuidanceNavigationDestination
import ynab.app.R

class GuidanceNavigationDirections {

    private class ActionGlobalLaunchGuidance(
        private val destination: GuidanceNavigationDestination
    ) : NavDirections {

        override val actionId = R.id.action_global_launch_guidance

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs against the declared class rather than the runtime instance, so
                // every call takes the same branch. Parcelable is tested first, so a type
                // implementing both interfaces is stored as Parcelable.
                if (Parcelable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java)) {
                    result.putParcelable(
                        "destination",
                        this.destination as Parcelable
                    )
                } else if (Serializable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java)) {
                    result.putSerializable(
                        "destination",
                        this.destination as Serializable
                    )
                } else {
                    // The failure surfaces only when arguments is read, such as during navigation,
                    // not when the directions are created.
                    throw UnsupportedOperationException(
                        GuidanceNavigationDestination::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other == null || other !is ActionGlobalLaunchGuidance) return false

            if (destination != other.destination) return false

            return true
        }

        /**
         * Hashing uses the same single field that equals compares, which keeps equal directions
         * with equal hash codes.
         */
        override fun hashCode() = destination.hashCode()

        override fun toString() = "ActionGlobalLaunchGuidance(destination=$destination)"
    }

    companion object {
        fun actionGlobalLaunchGuidance(destination: GuidanceNavigationDestination): NavDirections =
            ActionGlobalLaunchGuidance(destination)
    }
}
