/*
 * Builds the navigation directions used to leave the landing page for four destinations. The
 * sign-up and sign-in routes carry only an action id. The how-it-works and log-in routes use
 * private classes that put a Boolean or a ScreenTransition into a fresh Bundle each time
 * `arguments` is read. Those classes compare by value, so two directions with the same argument
 * are equal and hash the same.
 */
package ynab.auth.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ynab.auth.ViewIdResources
import ynab.uicomponents.transitions.ScreenTransition

internal class LandingPageDirections {
    companion object {
        /**
         * These two directions carry no arguments, so the destination gets only the action id.
         */
        fun toSignUp(): NavDirections = ActionOnlyNavDirections(ViewIdResources.actionLandingPageToSignUp)
        fun toSignIn(): NavDirections = ActionOnlyNavDirections(ViewIdResources.actionLandingPageToSignIn)
        /**
         * The flag has no default here, so every caller must choose whether the video is shown.
         */
        fun toHowItWorks(showVideo: Boolean): NavDirections = LandingHowItWorksAction(showVideo)
        /**
         * Callers that pass nothing get a FORWARD transition.
         */
        fun toLogIn(transition: ScreenTransition = ScreenTransition.FORWARD): NavDirections = LandingLogInAction(transition)
    }

    // region Actions
    private class LandingHowItWorksAction(
        val showVideo: Boolean = false
    ) : NavDirections {
        /**
         * The id is fixed for this class; only `showVideo` varies between instances.
         */
        override val actionId = ViewIdResources.actionLandingPageToHowItWorks

        override val arguments: Bundle
            get() = Bundle().apply {
                // The receiving screen must read the literal key "show_video"; any other key would
                // fall back to that screen's own default.
                putBoolean("show_video", showVideo)
            }

        /**
         * Equality ignores identity and `actionId` and compares only `showVideo`, since `actionId`
         * is the same for every instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LandingHowItWorksAction) return false

            if (showVideo != other.showVideo) return false

            return true
        }

        override fun hashCode(): Int {
            // This stays consistent with equals because both depend only on `showVideo`.
            return showVideo.hashCode()
        }

        override fun toString(): String {
            return "ActionLandingPageToHowItWorks(showVideo=$showVideo)"
        }
    }

    private class LandingLogInAction(
        val transition: ScreenTransition = ScreenTransition.FORWARD
    ) : NavDirections {
        /**
         * As with the how-it-works action, only the transition differs between instances.
         */
        override val actionId = ViewIdResources.actionLandingPageToLogIn

        override val arguments: Bundle
            get() = Bundle().apply {
                // The check runs at runtime on ScreenTransition's class. Parcelable wins if the
                // type implements both interfaces. If it implements neither, the bundle is left
                // empty.
                if (Parcelable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    // The key is the literal text "@string/screen_transition_argument_key", not a
                    // resolved resource, so the reader must use that exact string.
                    putParcelable("@string/screen_transition_argument_key", transition as Parcelable)
                }
                else if (Serializable::class.java.isAssignableFrom(ScreenTransition::class.java)) {
                    putSerializable("@string/screen_transition_argument_key", transition as Serializable)
                }
            }

        /**
         * Two log-in actions are equal exactly when their transitions are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LandingLogInAction) return false

            if (transition != other.transition) return false

            return true
        }

        override fun hashCode(): Int {
            return transition.hashCode()
        }

        override fun toString(): String {
            // The label names the argument key rather than the class name.
            return "ActionLandingPageToLogIn(StringScreenTransitionArgumentKey=${transition})"
        }
    }
    // endregion
}
