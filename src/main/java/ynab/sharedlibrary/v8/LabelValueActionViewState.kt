/*
 * Holds a label, a value and an action descriptor read from a V8 JavaScript object, and gives them
 * value-style equality, hashing and text output. The companion's fromV8Object reads each named
 * property off the object and passes them to the constructor. Both equals and hashCode start from
 * the ViewState base results.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * A label and value, whose content represents some sort of action.
 *
 * @property label The action's label.
 * @property value The action's value.
 * @property actionDescriptor the action descriptor for the action which is associated with the view state
 */
open class LabelValueActionViewState(identifier: String,
                                type: ViewStateModelType,
                                open val label: String,
                                open val value: String,
                                open val actionDescriptor: ViewStateModelActionDescriptor
) : ViewState(identifier, type) {
	
	override val identifier: String = identifier
	override val type: ViewStateModelType = type
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Requiring the exact same runtime class means a subclass instance never equals a base
		// instance, which keeps equals symmetric.
		if (javaClass != other?.javaClass) return false
		
		other as LabelValueActionViewState
		
		if (!super.equals(other)) return false
		if (label != other.label) return false
		if (value != other.value) return false
		// The descriptor is compared by identity, so equal but distinct descriptor instances make
		// the states unequal.
		if (actionDescriptor !== other.actionDescriptor) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		var result = super.hashCode()
		// Each step multiplies the running hash by 31 and adds the next field's hash. For example,
		// a base hash of 1 and a label hash of 2 give 33.
		result = 31 * result + label.hashCode()
		result = 31 * result + value.hashCode()
		result = 31 * result + actionDescriptor.hashCode()
		return result
	}

	override fun toString(): String {
		return "LabelValueActionViewState(identifier=$identifier, type=$type, label=$label, value=$value, actionDescriptor=$actionDescriptor)"
	}

	companion object : DataClassFactory<LabelValueActionViewState>
	{
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): LabelValueActionViewState {
			val _identifier = v8Object.getString("identifier")
			val _type = ViewStateModelType.fromV8Object(v8Object, "type")
			val _label = v8Object.getString("label")
			val _value = v8Object.getString("value")
			val _actionDescriptor: ViewStateModelActionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor")
			return LabelValueActionViewState(
					_identifier, 
					_type, 
					_label, 
					_value, 
					_actionDescriptor)
		}
	}
}
