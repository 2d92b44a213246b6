package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * A view state with a label of text, which may either be a primary or secondary label,
 * based on context.
 *
 * @property text The label's text.
 * @property isPrimary Whether the label is the primary label or a secondary label.
 * @property isMultiline Whether the label's text may span multiple lines.
 */
open class LabelViewState(identifier: String,
                     type: ViewStateModelType,
                     open val text: String,
                     open val isPrimary: Boolean,
                     open val isMultiline: Boolean
) : ViewState(identifier, type) {
	
	override val identifier: String = identifier
	override val type: ViewStateModelType = type
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Exact class match keeps equals symmetric across subclasses.
		if (javaClass != other?.javaClass) return false
		
		other as LabelViewState
		
		if (!super.equals(other)) return false
		if (text != other.text) return false
		if (isPrimary != other.isPrimary) return false
		if (isMultiline != other.isMultiline) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Folds the base class hash first so identifier and type count, then the same fields
		// equals compares.
		var result = super.hashCode()
		result = 31 * result + text.hashCode()
		result = 31 * result + isPrimary.hashCode()
		result = 31 * result + isMultiline.hashCode()
		return result
	}

	override fun toString(): String {
		return "LabelViewState(identifier=$identifier, type=$type, text=$text, isPrimary=$isPrimary, isMultiline=$isMultiline)"
	}

	companion object : DataClassFactory<LabelViewState>
	{
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): LabelViewState {
			val _identifier = v8Object.getString("identifier")
			val _type = ViewStateModelType.fromV8Object(v8Object, "type")
			val _text = v8Object.getString("text")
			// Comparing with true turns a null read into false instead of a null Boolean.
			val _isPrimary = v8Object.getBoolean("isPrimary") == true
			val _isMultiline = v8Object.getBoolean("isMultiline") == true
			return LabelViewState(
					_identifier, 
					_type, 
					_text, 
					_isPrimary, 
					_isMultiline)
		}
	}
}
