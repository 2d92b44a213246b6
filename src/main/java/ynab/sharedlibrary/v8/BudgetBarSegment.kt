/*
 * Holds one bar segment, made of an end value and a BudgetBarSegmentType, and builds it from a V8
 * object; BudgetBarSection calls its static fromV8Object by reflection.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class BudgetBarSegment(
    open val endValue: Double,
    open val type: BudgetBarSegmentType
) {

    override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as BudgetBarSegment

		if (endValue != other.endValue) return false
		if (type != other.type) return false
		return true
    }

	override fun hashCode(): Int {
		var result = endValue.hashCode()
		result = 31 * result + type.hashCode()
		return result
    }

	override fun toString(): String {
		return "BudgetBarSegment(endValue=$endValue, type=$type)"
    }

    companion object : DataClassFactory<BudgetBarSegment> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): BudgetBarSegment{
			return BudgetBarSegment(
endValue = v8Object.getDouble("endValue"),
type = BudgetBarSegmentType.fromV8Object(v8Object, "type")
			)
		 }
    }
}
