/*
 * Carries one budget bar legend entry: a segment type, a label and an amount, read from a J2V8
 * object by the companion factory. equals, hashCode and toString use only these three fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class BudgetBarLegendItem (
	open val segmentType: String,
	open val label: String,
	open val amount: Long
) {
	
	companion object : DataClassFactory<BudgetBarLegendItem> {
		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): BudgetBarLegendItem {
			val segmentType: String = v8Object.getString("segmentType")
			val label: String = v8Object.getString("label")
			val amount = v8Object.getLong("amount")
			
			return BudgetBarLegendItem(segmentType, label, amount)
		}
	}
	
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other?.javaClass != javaClass) return false
		
		other as BudgetBarLegendItem
		
		if (segmentType != other.segmentType) return false
		if (label != other.label) return false
		if (amount != other.amount) return false
		
		return true
	}
	
	override fun hashCode(): Int {
		// Each step multiplies the running hash by 31 and adds the next field's hash. These are
		// the same fields that equals compares, so equal items always hash alike.
		var result = segmentType.hashCode()
		result = 31 * result + label.hashCode()
		result = 31 * result + amount.hashCode()
		
		return result
	}
	
	override fun toString(): String {
		return "BudgetBarLegendItem(segmentType=$segmentType," +
				" label=$label," +
				" amount=$amount)"
	}
}
