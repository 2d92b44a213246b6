/*
 * Holds a category header row's identifier, model type and label, compares instances by value, and
 * builds one from the same-named fields of a V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class CategoryHeaderRowViewState(
	override val identifier: String,
	override val type: ViewStateModelType,
	open val label: String
) : ViewState(identifier, type) {

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Instances of different runtime classes, subclasses included, are never equal, so the
		// cast below cannot fail.
		if (javaClass != other?.javaClass) return false

		other as CategoryHeaderRowViewState

		return super.equals(other) &&
			label == other.label
	}

	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + label.hashCode()
		return result
	}

	override fun toString() : String {
		return "CategoryHeaderRowViewState(identifier=$identifier" +
			", type=$type" +
			", label=$label" +
			")"
	}

	companion object: DataClassFactory<CategoryHeaderRowViewState> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): CategoryHeaderRowViewState {
			return CategoryHeaderRowViewState(
				v8Object.getString("identifier"),
				ViewStateModelType.fromV8Object(v8Object, "type"),
				v8Object.getString("label")
			)
		}
	}
}
