/*
 * Holds the display data for one target's details, built from a V8 object by the companion's
 * fromV8Object and afterwards only compared, hashed and printed. fromV8Object reads each property
 * by its own key. It turns the impactMessage array into a list by calling MessagePart's static
 * fromV8Object, found by reflection, on each element. equals, hashCode and toString cover the same
 * seventeen properties in the same order.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import java.lang.reflect.Method

open class TargetDetailsDataV2(
    open val hasGoal: Boolean,
    open val canBeSnoozed: Boolean,
    open val isSnoozed: Boolean,
    open val title: String,
    open val subtitle: String,
    open val superTitle: String,
    open val impactMessage: List<MessagePart>,
    open val isComplete: Boolean,
    open val isOnTrack: Boolean,
    open val isUnderfunded: Boolean,
    open val totalNeededLabel: String,
    open val totalNeededValue: Long,
    open val fundedLabel: String,
    open val fundedValue: Long,
    open val remainingLabel: String,
    open val remainingValue: Long,
    open val fundedPercentage: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes means a subclass instance never equals a plain one, even with
        // identical values; a null other also fails here.
        if (javaClass != other?.javaClass) return false
        other as TargetDetailsDataV2
        if (hasGoal != other.hasGoal) return false
        if (canBeSnoozed != other.canBeSnoozed) return false
        if (isSnoozed != other.isSnoozed) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (superTitle != other.superTitle) return false
        // List equality goes element by element in order, so it rests on MessagePart's equals, and
        // the same parts in another order compare unequal.
        if (impactMessage != other.impactMessage) return false
        if (isComplete != other.isComplete) return false
        if (isOnTrack != other.isOnTrack) return false
        if (isUnderfunded != other.isUnderfunded) return false
        if (totalNeededLabel != other.totalNeededLabel) return false
        if (totalNeededValue != other.totalNeededValue) return false
        if (fundedLabel != other.fundedLabel) return false
        if (fundedValue != other.fundedValue) return false
        if (remainingLabel != other.remainingLabel) return false
        if (remainingValue != other.remainingValue) return false
        if (fundedPercentage != other.fundedPercentage) return false
        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, wrapping on Int overflow; every
        // property compared in equals is included, so equal objects hash alike.
        var result = hasGoal.hashCode()
        result = 31 * result + canBeSnoozed.hashCode()
        result = 31 * result + isSnoozed.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + superTitle.hashCode()
        result = 31 * result + impactMessage.hashCode()
        result = 31 * result + isComplete.hashCode()
        result = 31 * result + isOnTrack.hashCode()
        result = 31 * result + isUnderfunded.hashCode()
        result = 31 * result + totalNeededLabel.hashCode()
        // Long.hashCode xors the high and low 32-bit halves: 5 hashes to 5, and 4294967296 hashes
        // to 1.
        result = 31 * result + totalNeededValue.hashCode()
        result = 31 * result + fundedLabel.hashCode()
        result = 31 * result + fundedValue.hashCode()
        result = 31 * result + remainingLabel.hashCode()
        result = 31 * result + remainingValue.hashCode()
        result = 31 * result + fundedPercentage.hashCode()
        return result
    }

    override fun toString(): String =
        "TargetDetailsDataV2(hasGoal=$hasGoal, canBeSnoozed=$canBeSnoozed, isSnoozed=$isSnoozed, " +
            "title=$title, subtitle=$subtitle, superTitle=$superTitle, impactMessage=$impactMessage, " +
            "isComplete=$isComplete, isOnTrack=$isOnTrack, isUnderfunded=$isUnderfunded, " +
            "totalNeededLabel=$totalNeededLabel, totalNeededValue=$totalNeededValue, " +
            "fundedLabel=$fundedLabel, fundedValue=$fundedValue, remainingLabel=$remainingLabel, " +
            "remainingValue=$remainingValue, fundedPercentage=$fundedPercentage)"

    companion object: DataClassFactory<TargetDetailsDataV2> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object) =
            TargetDetailsDataV2(
                hasGoal = v8Object.getBoolean("hasGoal"),
                canBeSnoozed = v8Object.getBoolean("canBeSnoozed"),
                isSnoozed = v8Object.getBoolean("isSnoozed"),
                title = v8Object.getString("title"),
                subtitle = v8Object.getString("subtitle"),
                superTitle = v8Object.getString("superTitle"),
                impactMessage = v8Object.getArray("impactMessage").let { array: V8Array ->
                    // Each element is built through MessagePart's static fromV8Object, found by reflection
                    val converter: Method = try {
                        // getMethod finds only public methods taking exactly one V8Object; the
                        // lookup runs once per array and before any element, so it fails even for
                        // an empty array.
                        MessagePart::class.java.getMethod("fromV8Object", V8Object::class.java)
                    } catch (e: Exception) {
                        // Any lookup failure, such as NoSuchMethodException, becomes null so the
                        // elvis below throws IllegalArgumentException naming the type.
                        null
                    } ?: throw IllegalArgumentException("No converter for type ${MessagePart::class}")
                    // invoke with a null receiver works only on a static method; indices run from
                    // 0 until length, so a 3-element array gives a 3-element list in the same
                    // order, and exceptions from the converter arrive wrapped in
                    // InvocationTargetException.
                    List(array.length()) { i -> converter.invoke(null, array.getObject(i)) as MessagePart }
                },
                isComplete = v8Object.getBoolean("isComplete"),
                isOnTrack = v8Object.getBoolean("isOnTrack"),
                isUnderfunded = v8Object.getBoolean("isUnderfunded"),
                totalNeededLabel = v8Object.getString("totalNeededLabel"),
                totalNeededValue = v8Object.getLong("totalNeededValue"),
                fundedLabel = v8Object.getString("fundedLabel"),
                fundedValue = v8Object.getLong("fundedValue"),
                remainingLabel = v8Object.getString("remainingLabel"),
                remainingValue = v8Object.getLong("remainingValue"),
                fundedPercentage = v8Object.getLong("fundedPercentage")
            )
    }
}
