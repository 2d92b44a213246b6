/*
 * Holds one selectable option's view state, read from a V8 JavaScript object. The companion
 * factory copies the identifier, type, title and selection flag into read-only fields. Equality,
 * hashing and the text form combine the base state with the title and flag.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class SelectOptionViewState(
		override val identifier: String,
		override val type: ViewStateModelType,
		val title: String,
		val isSelected: Boolean
) : ViewState(identifier, type) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// An exact class match rather than an instance check means a subclass never equals a plain
		// instance, which keeps equals symmetric.
		if (javaClass != other?.javaClass) return false
		val that = other as SelectOptionViewState?
		return super.equals(other) &&
				title == that!!.title &&
				isSelected == that.isSelected
	}

	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + isSelected.hashCode()
		return result
	}

	override fun toString(): String {
		return "SelectOptionViewState(identifier=" + identifier + ", type=" + type + ", title=" + title + ", isSelected=" + isSelected + ")"
	}

	companion object : DataClassFactory<SelectOptionViewState> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): SelectOptionViewState {
			val identifier = v8Object.getString("identifier")
			val type = ViewStateModelType.fromV8Object(v8Object, "type")
			val title = v8Object.getString("title")
			val isSelected = v8Object.getBoolean("isSelected")
			return SelectOptionViewState(identifier, type, title, isSelected)
		}
	}
}
