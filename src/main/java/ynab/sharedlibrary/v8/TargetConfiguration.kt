/*
 * Holds a target's settings decoded from a V8 object, with value equality written out by hand.
 * fromV8Object reads frequency, amount and next-period behavior as required values, and the other
 * five keys through getNullable, so those may be null. equals, hashCode and toString all cover the
 * same eight properties, so two configurations decoded from matching JS objects compare equal and
 * hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.time.LocalDate

open class TargetConfiguration(
    open val frequency: TargetFrequency,
    open val amount: Long,
    open val targetDate: LocalDate?,
    open val targetNextPeriodBehavior: TargetNextPeriodBehavior,
    open val dayOfWeek: TargetDayOfWeek?,
    open val dayOfMonth: Long?,
    open val customCadence: TargetCustomCadence?,
    open val customCadenceFrequency: Long?
) {
    companion object: DataClassFactory<TargetConfiguration> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): TargetConfiguration {
            return TargetConfiguration(
                frequency = TargetFrequency.fromV8Object(v8Object, "frequency"),
                amount = v8Object.getLong("amount"),
                targetDate = v8Object.getNullable("targetDate", V8Object::getLocalDate),
                targetNextPeriodBehavior = TargetNextPeriodBehavior.fromV8Object(v8Object, "targetNextPeriodBehavior"),
                dayOfWeek = v8Object.getNullable("dayOfWeek", TargetDayOfWeek::fromV8Object),
                dayOfMonth = v8Object.getNullable("dayOfMonth", V8Object::getLong),
                customCadence = v8Object.getNullable("customCadence", TargetCustomCadence::fromV8Object),
                customCadenceFrequency = v8Object.getNullable("customCadenceFrequency", V8Object::getLong)
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes instead of using is keeps equals symmetric for this open
        // class: an instance of a subclass never equals a plain TargetConfiguration, even with the
        // same values.
        if (javaClass != other?.javaClass) return false

        other as TargetConfiguration

        if (frequency != other.frequency) return false
        if (amount != other.amount) return false
        if (targetDate != other.targetDate) return false
        if (targetNextPeriodBehavior != other.targetNextPeriodBehavior) return false
        if (dayOfWeek != other.dayOfWeek) return false
        if (dayOfMonth != other.dayOfMonth) return false
        if (customCadence != other.customCadence) return false
        if (customCadenceFrequency != other.customCadenceFrequency) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies the running value by 31 before adding the next field, so field
        // order changes the hash.
        var result = frequency.hashCode()
        result = 31 * result + amount.hashCode()
        // A null optional field contributes 0, which keeps two configurations whose targetDate is
        // null on both sides hashing the same, matching equals.
        result = 31 * result + (targetDate?.hashCode() ?: 0)
        result = 31 * result + targetNextPeriodBehavior.hashCode()
        result = 31 * result + (dayOfWeek?.hashCode() ?: 0)
        result = 31 * result + (dayOfMonth?.hashCode() ?: 0)
        result = 31 * result + (customCadence?.hashCode() ?: 0)
        result = 31 * result + (customCadenceFrequency?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TargetConfiguration(frequency=$frequency, amount=$amount, targetDate=$targetDate, targetNextPeriodBehavior=$targetNextPeriodBehavior, dayOfWeek=$dayOfWeek, dayOfMonth=$dayOfMonth, customCadence=$customCadence, customCadenceFrequency=$customCadenceFrequency)"
    }
}
