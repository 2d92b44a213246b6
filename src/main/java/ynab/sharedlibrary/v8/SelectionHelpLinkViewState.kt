/*
 * Holds the view state of a selection help link, read from a V8 JavaScript object. The companion
 * factory copies the identifier, type, title and help page into read-only fields. Equality,
 * hashing and the text form extend the base state with the title and help page.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SelectionHelpLinkViewState(
		override val identifier: String,
		override val type: ViewStateModelType,
		val title: String,
		val helpPage: ViewStateModelHelpPage
) : ViewState(identifier, type) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
		val that = other as SelectionHelpLinkViewState?
		return super.equals(other) &&
				title == that!!.title &&
				helpPage == that.helpPage
	}

	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + helpPage.hashCode()
		return result
	}

	override fun toString(): String {
		return "SelectionHelpLinkViewState(identifier=" + identifier + ", type=" + type + ", title=" + title + ", helpPage=" + helpPage + ")"
	}

	companion object : DataClassFactory<SelectionHelpLinkViewState> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): SelectionHelpLinkViewState {
			val identifier = v8Object.getString("identifier")
			val type = ViewStateModelType.fromV8Object(v8Object, "type")
			val title = v8Object.getString("title")
			// The help page is built by its own factory from the named property, not read as a raw
			// string.
			val helpPage = ViewStateModelHelpPage.fromV8Object(v8Object, "helpPage")
			return SelectionHelpLinkViewState(identifier, type, title, helpPage)
		}
	}
}
