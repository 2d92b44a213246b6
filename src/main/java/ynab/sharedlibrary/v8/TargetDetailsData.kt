/*
 * Holds labels, flags, long amounts and lists of percentages copied out of one V8 object by the
 * companion's fromV8Object. That method reads each key named after the matching constructor
 * parameter. Equality, hashing and text form are written by hand over every property in
 * constructor order. Adding a property therefore means touching the constructor, the factory call
 * and all three of those methods.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

/**
 * Every property is open, so a subclass may override any getter; equals, hashCode and toString
 * read through those getters and see the overridden values.
 */
open class TargetDetailsData(open val hasGoal: kotlin.Boolean, open val canBeSnoozed: kotlin.Boolean, open val isSnoozed: kotlin.Boolean, open val title: String, open val subtitle: String, open val description: String, open val progressDescription: String, open val startedDescription: String, open val statusMessage: String, open val isComplete: kotlin.Boolean, open val isOnTrack: kotlin.Boolean, open val isUnderfunded: kotlin.Boolean, open val totalNeededLabel: String, open val totalNeededValue: kotlin.Long, open val fundedLabel: String, open val fundedValue: kotlin.Long, open val fundedBarPercents: List<kotlin.Long>, open val fundingTargetPercentage: kotlin.Long, open val isSpentVisible: kotlin.Boolean, open val spentLabel: String, open val spentValue: kotlin.Long, open val spentBarPercents: List<kotlin.Long>, open val isRemovedFromCategoryVisible: kotlin.Boolean, open val removedFromCategoryLabel: String, open val removedFromCategoryValue: kotlin.Long, open val isRemainingVisible: kotlin.Boolean, open val remainingLabel: String, open val remainingValue: kotlin.Long, open val pastBarPercents: List<kotlin.Long>, open val periodIndicatorsBarPercents: List<kotlin.Long>, open val budgetBarSections: List<BudgetBarSection>) {
    /**
     * The companion serves as the DataClassFactory for this type, so code holding that interface
     * can build instances from V8 objects.
     */
    companion object : DataClassFactory<TargetDetailsData> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = TargetDetailsData(v8Object.getBoolean("hasGoal"), v8Object.getBoolean("canBeSnoozed"), v8Object.getBoolean("isSnoozed"), v8Object.getString("title"), v8Object.getString("subtitle"), v8Object.getString("description"), v8Object.getString("progressDescription"), v8Object.getString("startedDescription"), v8Object.getString("statusMessage"), v8Object.getBoolean("isComplete"), v8Object.getBoolean("isOnTrack"), v8Object.getBoolean("isUnderfunded"), v8Object.getString("totalNeededLabel"), v8Object.getLong("totalNeededValue"), v8Object.getString("fundedLabel"), v8Object.getLong("fundedValue"), ListConverters.toList<kotlin.Long>(v8Object.getArray("fundedBarPercents")), v8Object.getLong("fundingTargetPercentage"), v8Object.getBoolean("isSpentVisible"), v8Object.getString("spentLabel"), v8Object.getLong("spentValue"), ListConverters.toList<kotlin.Long>(v8Object.getArray("spentBarPercents")), v8Object.getBoolean("isRemovedFromCategoryVisible"), v8Object.getString("removedFromCategoryLabel"), v8Object.getLong("removedFromCategoryValue"), v8Object.getBoolean("isRemainingVisible"), v8Object.getString("remainingLabel"), v8Object.getLong("remainingValue"), ListConverters.toList<kotlin.Long>(v8Object.getArray("pastBarPercents")), ListConverters.toList<kotlin.Long>(v8Object.getArray("periodIndicatorsBarPercents")), ListConverters.toList<BudgetBarSection>(v8Object.getArray("budgetBarSections")))
    }
    /**
     * Two instances are equal only when they have the same runtime class and every property
     * matches; lists compare element by element in order.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        // Comparing javaClass rather than relying on the is check alone stops a subclass instance
        // from equalling a base instance, keeping equals symmetric.
        if (javaClass != other?.javaClass) return false
        // The is test here only smart-casts other, since the class check above has already settled
        // the type.
        return other is TargetDetailsData && hasGoal == other.hasGoal && canBeSnoozed == other.canBeSnoozed && isSnoozed == other.isSnoozed && title == other.title && subtitle == other.subtitle && description == other.description && progressDescription == other.progressDescription && startedDescription == other.startedDescription && statusMessage == other.statusMessage && isComplete == other.isComplete && isOnTrack == other.isOnTrack && isUnderfunded == other.isUnderfunded && totalNeededLabel == other.totalNeededLabel && totalNeededValue == other.totalNeededValue && fundedLabel == other.fundedLabel && fundedValue == other.fundedValue && fundedBarPercents == other.fundedBarPercents && fundingTargetPercentage == other.fundingTargetPercentage && isSpentVisible == other.isSpentVisible && spentLabel == other.spentLabel && spentValue == other.spentValue && spentBarPercents == other.spentBarPercents && isRemovedFromCategoryVisible == other.isRemovedFromCategoryVisible && removedFromCategoryLabel == other.removedFromCategoryLabel && removedFromCategoryValue == other.removedFromCategoryValue && isRemainingVisible == other.isRemainingVisible && remainingLabel == other.remainingLabel && remainingValue == other.remainingValue && pastBarPercents == other.pastBarPercents && periodIndicatorsBarPercents == other.periodIndicatorsBarPercents && budgetBarSections == other.budgetBarSections
    }

    /**
     * Starts at 0 and folds each property's hash in as 31 * total + hash, so two values hashing to
     * a and b give 31a + b, and Int overflow wraps. Booleans hash to 1231 for true and 1237 for
     * false, so flipping one flag changes the result. It covers the same properties as equals, so
     * equal instances hash alike.
     */
    override fun hashCode() = listOf(hasGoal, canBeSnoozed, isSnoozed, title, subtitle, description, progressDescription, startedDescription, statusMessage, isComplete, isOnTrack, isUnderfunded, totalNeededLabel, totalNeededValue, fundedLabel, fundedValue, fundedBarPercents, fundingTargetPercentage, isSpentVisible, spentLabel, spentValue, spentBarPercents, isRemovedFromCategoryVisible, removedFromCategoryLabel, removedFromCategoryValue, isRemainingVisible, remainingLabel, remainingValue, pastBarPercents, periodIndicatorsBarPercents, budgetBarSections).fold(0) { total: kotlin.Int, next -> 31 * total + next.hashCode() }

    /**
     * Names every property in constructor order; lists print through their own toString, such as
     * [10, 20] for fundedBarPercents.
     */
    override fun toString() = "TargetDetailsData(hasGoal=$hasGoal, canBeSnoozed=$canBeSnoozed, isSnoozed=$isSnoozed, title=$title, subtitle=$subtitle, description=$description, progressDescription=$progressDescription, startedDescription=$startedDescription, statusMessage=$statusMessage, isComplete=$isComplete, isOnTrack=$isOnTrack, isUnderfunded=$isUnderfunded, totalNeededLabel=$totalNeededLabel, totalNeededValue=$totalNeededValue, fundedLabel=$fundedLabel, fundedValue=$fundedValue, fundedBarPercents=$fundedBarPercents, fundingTargetPercentage=$fundingTargetPercentage, isSpentVisible=$isSpentVisible, spentLabel=$spentLabel, spentValue=$spentValue, spentBarPercents=$spentBarPercents, isRemovedFromCategoryVisible=$isRemovedFromCategoryVisible, removedFromCategoryLabel=$removedFromCategoryLabel, removedFromCategoryValue=$removedFromCategoryValue, isRemainingVisible=$isRemainingVisible, remainingLabel=$remainingLabel, remainingValue=$remainingValue, pastBarPercents=$pastBarPercents, periodIndicatorsBarPercents=$periodIndicatorsBarPercents, budgetBarSections=$budgetBarSections)"
}
