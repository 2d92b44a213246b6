package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * Represents a call to action that a user can take to address a callout describing an issue.
 * @property title Title of the blue button. Should be a verb describing the action.
 * @property leadingIcon Image to display in the blue button leading edge.
 * @property descriptor The action descriptor that outlines the action to be performed when the user taps the blue button.
 * @property helpPage Help page to open if action cannot be taken or is ambiguous.
 */
open class CalloutAction(
    title: String,
    leadingIcon: ViewStateModelImageDescriptor,
    descriptor: ViewStateModelActionDescriptor,
    helpPage: ViewStateModelHelpPage
) {
    val title: String
    val leadingIcon: ViewStateModelImageDescriptor
    val descriptor: ViewStateModelActionDescriptor
    val helpPage: ViewStateModelHelpPage

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class match: a subclass instance never equals a plain CalloutAction, even with
        // identical fields.
        if (javaClass != other?.javaClass) return false

        other as CalloutAction

        if (title != other.title) return false
        if (leadingIcon !== other.leadingIcon) return false
        if (descriptor !== other.descriptor) return false
        if (helpPage !== other.helpPage) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines field hashes in declaration order, each step being 31 * result + next field's
        // hash.
        var result = title.hashCode()
        result = 31 * result + leadingIcon.hashCode()
        result = 31 * result + descriptor.hashCode()
        result = 31 * result + helpPage.hashCode()
        return result
    }

    override fun toString(): String {
        return "CalloutAction(title=$title, leadingIcon=$leadingIcon, descriptor=$descriptor, helpPage=$helpPage)"
    }

    /**
     * Builds an action from a JS object carrying the keys title, leadingIcon, descriptor and
     * helpPage.
     */
    companion object : DataClassFactory<CalloutAction> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): CalloutAction {
            val title: String = v8Object.getString("title")
            val leadingIcon = ViewStateModelImageDescriptor.fromV8Object(v8Object, "leadingIcon")
            val descriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "descriptor")
            val helpPage = ViewStateModelHelpPage.fromV8Object(v8Object, "helpPage")
            return CalloutAction(title, leadingIcon, descriptor, helpPage)
        }
    }

    /**
     * The open vals above have no initializers; this block is the only place they are assigned.
     */
    init {
        this.title = title
        this.leadingIcon = leadingIcon
        this.descriptor = descriptor
        this.helpPage = helpPage
    }
}
