/*
 * Holds a dialog text button's flags, title, view state identifier and action in a Serializable
 * form, built from a ButtonViewState by fromButtonViewState. equals and hashCode cover all five
 * fields, including the private isForCancellation, so two instances built from the same view state
 * compare equal.
 */
package ynab.shared_library_ui.dialogs

import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import java.io.Serializable

public class TextButtonData(
        public val isDestructive: Boolean,
        private val isForCancellation: Boolean,
        public final val title: String,
        public final val viewStateIdentifier: String,
        public final val actionDescriptor: ViewStateModelActionDescriptor
) : Serializable {
    public override fun toString(): String = "TextButtonData(isDestructive=$isDestructive, isForCancellation=$isForCancellation, title=$title, viewStateIdentifier=$viewStateIdentifier, actionDescriptor=$actionDescriptor)"

    /**
     * Folds the fields with multiplier 31 in the same order equals checks them; for example,
     * isDestructive true and isForCancellation false start as 1231 * 31 + 1237.
     */
    public override fun hashCode(): Int {
        var result = isDestructive.hashCode()
        result = result * 31 + isForCancellation.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + viewStateIdentifier.hashCode()
        result = result * 31 + actionDescriptor.hashCode()
        return result
    }

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextButtonData) return false
        
        if (isDestructive != other.isDestructive) return false
        if (isForCancellation != other.isForCancellation) return false
        if (title != other.title) return false
        if (viewStateIdentifier != other.viewStateIdentifier) return false
        if (actionDescriptor != other.actionDescriptor) return false
        return true
    }

    public companion object {
        public fun fromButtonViewState(viewState: ButtonViewState): TextButtonData {
            // title!! throws when the view state has no title, so only buttons with a title can be
            // converted.
            return TextButtonData(viewState.isDestructive, viewState.isForCancellation, viewState.title!!, viewState.identifier, viewState.actionDescriptor)
        }
    }
}
