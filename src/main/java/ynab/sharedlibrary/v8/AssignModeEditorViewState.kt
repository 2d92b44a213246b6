/*
 * Holds the state of an assign-mode editor read from a J2V8 object. It adds a title, an
 * apply-button flag and a save-button title to the identifier and type kept by ViewState. The
 * companion's fromV8Object reads each key and builds the state, and equals, hashCode and toString
 * cover all five fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class AssignModeEditorViewState (
	override val identifier: String,
	override val type: ViewStateModelType,
	open val title: String,
	open val shouldEnableApplyButton: Boolean,
	open val saveButtonTitle: String):ViewState(identifier = identifier, type = type) {
	
	companion object : DataClassFactory<AssignModeEditorViewState> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): AssignModeEditorViewState {
			// A null string result fails at this assignment, because the declared type is a
			// non-null String.
			val identifier: String = v8Object.getString("identifier")
			val type = ViewStateModelType.fromV8Object(v8Object, "type")
			val title: String = v8Object.getString("title")
			val shouldEnableApplyButton = v8Object.getBoolean("shouldEnableApplyButton")
			val saveButtonTitle: String = v8Object.getString("saveButtonTitle")
			
			return AssignModeEditorViewState(identifier, type, title, shouldEnableApplyButton, saveButtonTitle)
		}
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requiring the exact same runtime class means an instance of a subclass of this open
		// class never equals a plain one, which keeps equals symmetric.
		if (other?.javaClass != javaClass) return false
		
		other as AssignModeEditorViewState
		
		if (!super.equals(other)) return false
		if (title != other.title) return false
		if (shouldEnableApplyButton != other.shouldEnableApplyButton) return false
		if (saveButtonTitle != other.saveButtonTitle) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = super.hashCode()
		result = 31 * result + title.hashCode()
		result = 31 * result + shouldEnableApplyButton.hashCode()
		result = 31 * result + saveButtonTitle.hashCode()
		
		return result
	}
	
	override fun toString(): String {
		return "AssignModeEditorViewState(identifier=$identifier," +
				" type=$type," +
				" title=$title," +
				" shouldEnableApplyButton=$shouldEnableApplyButton," +
				" saveButtonTitle=$saveButtonTitle)"
	}
}
