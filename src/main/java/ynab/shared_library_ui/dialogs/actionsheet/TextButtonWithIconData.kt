/*
 * Describes an action-sheet button with an icon in a Serializable form. It travels in the list
 * inside SLBottomSheetDialogFragment.Data and comes back as the tapped button. It carries the same
 * fields as TextButtonData plus an iconDescriptor. Here isDestructive is private while
 * isForCancellation is public. equals and hashCode cover all six fields.
 */
package ynab.shared_library_ui.dialogs.actionsheet

import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor
import java.io.Serializable

public class TextButtonWithIconData(
        private val isDestructive: Boolean,
        public val isForCancellation: Boolean,
        public final val title: String,
        public final val viewStateIdentifier: String,
        public final val actionDescriptor: ViewStateModelActionDescriptor,
        public final val iconDescriptor: ViewStateModelImageDescriptor
) : Serializable {
    public override fun toString(): String = "TextButtonWithIconData(isDestructive=$isDestructive, isForCancellation=$isForCancellation, title=$title, viewStateIdentifier=$viewStateIdentifier, actionDescriptor=$actionDescriptor, iconDescriptor=$iconDescriptor)"

    /**
     * Combines the fields with multiplier 31 in the order equals uses, so equal buttons hash
     * alike; for example, a button with both flags true starts as 1231 * 31 + 1231.
     */
    public override fun hashCode(): Int {
        var result = isDestructive.hashCode()
        result = result * 31 + isForCancellation.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + viewStateIdentifier.hashCode()
        result = result * 31 + actionDescriptor.hashCode()
        result = result * 31 + iconDescriptor.hashCode()
        return result
    }

    /**
     * Compares by content, so a button returned by getTappedButton equals one the caller built
     * with the same six values, not only the same instance.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextButtonWithIconData) return false
        
        if (isDestructive != other.isDestructive) return false
        if (isForCancellation != other.isForCancellation) return false
        if (title != other.title) return false
        if (viewStateIdentifier != other.viewStateIdentifier) return false
        if (actionDescriptor != other.actionDescriptor) return false
        if (iconDescriptor != other.iconDescriptor) return false
        return true
    }

    public companion object {
        public fun fromButtonViewState(
                viewState: ButtonViewState
        ): TextButtonWithIconData {
            // title!! throws when the view state has no title; the action and icon descriptors are
            // passed through unchanged.
            return TextButtonWithIconData(viewState.isDestructive, viewState.isForCancellation, viewState.title!!, viewState.identifier, viewState.actionDescriptor, viewState.iconDescriptor)
        }
    }
}
