/*
 * Holds one section of a budget bar (a length, an ordered list of segments and an
 * over-target-spending flag) and builds it from a V8 object. fromV8Object reads the three keys and
 * turns each element of the segments array into a BudgetBarSegment through that type's static
 * fromV8Object, found by reflection. equals, hashCode and toString cover the same three fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

open class BudgetBarSection(
    open val sectionLength: Double,
    open val segments: List<BudgetBarSegment>,
    open val isOverTargetSpendingAmountSection: Boolean
) {

    override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Because runtime classes are compared, an instance of a subclass of this open class never
		// equals a plain BudgetBarSection, even when the fields match.
		if (javaClass != other?.javaClass) return false

		other as BudgetBarSection

		if (sectionLength != other.sectionLength) return false
		if (segments != other.segments) return false
		if (isOverTargetSpendingAmountSection != other.isOverTargetSpendingAmountSection) return false
		return true
    }

	override fun hashCode(): Int {
		var result = sectionLength.hashCode()
		// Fields are folded in with 31 as the multiplier, so equal sections give equal hashes; the
		// segments list hashes by its elements.
		result = 31 * result + segments.hashCode()
		result = 31 * result + isOverTargetSpendingAmountSection.hashCode()
		return result
    }

	override fun toString(): String {
		return "BudgetBarSection(sectionLength=$sectionLength, segments=$segments, isOverTargetSpendingAmountSection=$isOverTargetSpendingAmountSection)"
    }

    companion object : DataClassFactory<BudgetBarSection> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): BudgetBarSection{
			return BudgetBarSection(
sectionLength = v8Object.getDouble("sectionLength"),
segments = run {
    val array: V8Array = v8Object.getArray("segments")
    // Each element is converted through the element type's static fromV8Object(V8Object)
    var converter: Method? = null
    try {
        // getMethod finds a static method here only because the companion's fromV8Object is
        // @JvmStatic; a failed lookup is swallowed and leaves converter null.
        converter = BudgetBarSegment::class.java.getMethod("fromV8Object", V8Object::class.java)
    } catch (e: Exception) {
        // missing converter is reported below
    }
    if (converter == null) {
        throw IllegalArgumentException("No converter for type ${BudgetBarSegment::class}")
    }
    val list = ArrayList<BudgetBarSegment>()
    // The converter is looked up before the loop, so a missing converter fails even for an empty
    // array, while an empty array with a converter gives an empty list; invoke gets null as its
    // receiver because the method is static.
    for (i in 0 until array.length()) {
        list.add(converter.invoke(null, array.getObject(i)) as BudgetBarSegment)
    }
    list
},
isOverTargetSpendingAmountSection = v8Object.getBoolean("isOverTargetSpendingAmountSection")
			)
		 }
    }
}
