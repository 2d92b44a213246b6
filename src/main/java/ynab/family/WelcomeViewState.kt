/*
 * Pairs the welcome view state with loading and email-sending flags, and offers one shared empty
 * value.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyWelcomeViewState
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import ynab.sharedlibrary.v8.ViewStateModelType

data class WelcomeViewState(
    val state: FamilyWelcomeViewState,
    val loading: Boolean,
    val sendingEmail: Boolean
) {
    companion object {
        /**
         * Built once: blank strings, no image, a null final argument and both flags false;
         * getEmpty returns this same instance each time.
         */
        private val EMPTY = WelcomeViewState(
            FamilyWelcomeViewState(
                "",
                ViewStateModelType.FamilyWelcome,
                "",
                ViewStateModelImageDescriptor.None,
                "",
                "",
                "",
                "",
                null
            ),
            false,
            false
        )

        fun getEmpty(): WelcomeViewState = EMPTY
    }
}
