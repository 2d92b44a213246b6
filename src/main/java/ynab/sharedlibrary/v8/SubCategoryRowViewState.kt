/*
 * Turns one JavaScript object from a J2V8 runtime into an immutable Kotlin view state for a budget
 * sub-category row, and defines value equality for it. The companion factory reads each property
 * by key, delegates nested values to their own converters, and converts the `budgetBarSections`
 * array element by element through a reflectively found static method. Equality, hashing and
 * `toString` each cover the base identifier and type plus every constructor field, so two states
 * read from identical objects compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

/**
 * Holds only read-only properties; `identifier` and `type` are also handed to `ViewState`, whose
 * own equality is consulted by `equals` and `hashCode` here.
 */
class SubCategoryRowViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    val categoryType: DisplayCategoryType,
    val subCategoryId: String,
    val name: String,
    val displayAssignment: ThemedCurrencyAmount,
    val activity: ThemedCurrencyAmount,
    val available: ThemedCurrencyAmount,
    val goalAmount: ThemedCurrencyAmount,
    val goalDescription: String,
    val fundingMessage: String,
    val budgetBarSections: List<BudgetBarSection>,
    val canBeRemoved: Boolean,
    val canBeRenamed: Boolean,
    val canBeTapped: Boolean,
    val canBeDragged: Boolean,
    val canBePinned: Boolean,
    val canBeUnpinned: Boolean,
    val isDraft: Boolean,
    val isCredit: Boolean,
    val canGoalBeSnoozed: Boolean,
    val isGoalSnoozed: Boolean
) : ViewState(identifier, type) {

    /**
     * Checks reference identity first, then requires the exact same runtime class, so a subclass
     * instance never equals this one even with matching fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        // Runs the base class check before the cast below, so the field comparisons only run once
        // the `ViewState` part already matches.
        if (!super.equals(other)) return false

        other as SubCategoryRowViewState

        if (categoryType != other.categoryType) return false
        if (subCategoryId != other.subCategoryId) return false
        if (name != other.name) return false
        if (displayAssignment != other.displayAssignment) return false
        if (activity != other.activity) return false
        if (available != other.available) return false
        if (goalAmount != other.goalAmount) return false
        if (goalDescription != other.goalDescription) return false
        if (fundingMessage != other.fundingMessage) return false
        // List equality is element-wise and order-sensitive, so the same sections in another order
        // make the states unequal.
        if (budgetBarSections != other.budgetBarSections) return false
        if (canBeRemoved != other.canBeRemoved) return false
        if (canBeRenamed != other.canBeRenamed) return false
        if (canBeTapped != other.canBeTapped) return false
        if (canBeDragged != other.canBeDragged) return false
        if (canBePinned != other.canBePinned) return false
        if (canBeUnpinned != other.canBeUnpinned) return false
        if (isDraft != other.isDraft) return false
        if (isCredit != other.isCredit) return false
        if (canGoalBeSnoozed != other.canGoalBeSnoozed) return false
        if (isGoalSnoozed != other.isGoalSnoozed) return false

        return true
    }

    /**
     * Folds the base hash and then every field compared in `equals` with the usual multiply-by-31
     * step, keeping equal objects' hashes equal; overflow simply wraps around.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + categoryType.hashCode()
        result = 31 * result + subCategoryId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + displayAssignment.hashCode()
        result = 31 * result + activity.hashCode()
        result = 31 * result + available.hashCode()
        result = 31 * result + goalAmount.hashCode()
        result = 31 * result + goalDescription.hashCode()
        result = 31 * result + fundingMessage.hashCode()
        result = 31 * result + budgetBarSections.hashCode()
        // `Boolean` hashes to 1231 for true and 1237 for false, so if `result` were 0 here and
        // `canBeRemoved` true, it becomes 1231.
        result = 31 * result + canBeRemoved.hashCode()
        result = 31 * result + canBeRenamed.hashCode()
        result = 31 * result + canBeTapped.hashCode()
        result = 31 * result + canBeDragged.hashCode()
        result = 31 * result + canBePinned.hashCode()
        result = 31 * result + canBeUnpinned.hashCode()
        result = 31 * result + isDraft.hashCode()
        result = 31 * result + isCredit.hashCode()
        result = 31 * result + canGoalBeSnoozed.hashCode()
        result = 31 * result + isGoalSnoozed.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubCategoryRowViewState(identifier=${identifier}, type=${type}, categoryType=$categoryType, subCategoryId=$subCategoryId, name=$name, displayAssignment=$displayAssignment, activity=$activity, available=$available, goalAmount=$goalAmount, goalDescription=$goalDescription, fundingMessage=$fundingMessage, budgetBarSections=$budgetBarSections, canBeRemoved=$canBeRemoved, canBeRenamed=$canBeRenamed, canBeTapped=$canBeTapped, canBeDragged=$canBeDragged, canBePinned=$canBePinned, canBeUnpinned=$canBeUnpinned, isDraft=$isDraft, isCredit=$isCredit, canGoalBeSnoozed=$canGoalBeSnoozed, isGoalSnoozed=$isGoalSnoozed)"
    }

    companion object : DataClassFactory<SubCategoryRowViewState> {
        /**
         * Each read is by property name, so renaming a key on the JavaScript side breaks the
         * matching line here; exceptions thrown inside the reflective converter arrive wrapped in
         * `InvocationTargetException`.
         */
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object): SubCategoryRowViewState {
            val identifier = v8Object.getString("identifier")
            // Enum-like values are parsed by their own factories, which take the parent object
            // together with the key.
            val type = ViewStateModelType.Companion.fromV8Object(v8Object, "type")
            val categoryType = DisplayCategoryType.Companion.fromV8Object(v8Object, "categoryType")
            val subCategoryId = v8Object.getString("subCategoryId")
            val name = v8Object.getString("name")
            val displayAssignment = v8Object.getThemedCurrencyAmount("displayAssignment")
            val activity = v8Object.getThemedCurrencyAmount("activity")
            val available = v8Object.getThemedCurrencyAmount("available")
            val goalAmount = v8Object.getThemedCurrencyAmount("goalAmount")
            val goalDescription = v8Object.getString("goalDescription")
            val fundingMessage = v8Object.getString("fundingMessage")
            val array: V8Array = v8Object.getArray("budgetBarSections")
            // Each section is built through the element type's static fromV8Object, looked up reflectively
            val method: Method? = try {
                BudgetBarSection::class.java.getMethod("fromV8Object", V8Object::class.java)
            } catch (e: Exception) {
                null
            }
            // The lookup runs on every call, so a missing converter fails even when the array is
            // empty.
            if (method == null) {
                throw IllegalArgumentException("No converter for type " + BudgetBarSection::class)
            }
            val budgetBarSections = ArrayList<BudgetBarSection>()
            val length = array.length()
            // An empty array yields an empty list; indices run from 0 up to `length - 1`, so the
            // list keeps the JavaScript order.
            for (i in 0 until length) {
                // The cast throws `ClassCastException` if the converter returns something other
                // than a `BudgetBarSection`.
                budgetBarSections.add(method.invoke(null, array.getObject(i)) as BudgetBarSection)
            }
            val canBeRemoved = v8Object.getBoolean("canBeRemoved")
            val canBeRenamed = v8Object.getBoolean("canBeRenamed")
            val canBeTapped = v8Object.getBoolean("canBeTapped")
            val canBeDragged = v8Object.getBoolean("canBeDragged")
            val canBePinned = v8Object.getBoolean("canBePinned")
            val canBeUnpinned = v8Object.getBoolean("canBeUnpinned")
            val isDraft = v8Object.getBoolean("isDraft")
            val isCredit = v8Object.getBoolean("isCredit")
            val canGoalBeSnoozed = v8Object.getBoolean("canGoalBeSnoozed")
            val isGoalSnoozed = v8Object.getBoolean("isGoalSnoozed")
            // Arguments are positional and must follow the constructor's declaration order;
            // several neighbouring ones share a type, so a swap would still compile.
            return SubCategoryRowViewState(identifier, type, categoryType, subCategoryId, name, displayAssignment, activity, available, goalAmount, goalDescription, fundingMessage, budgetBarSections, canBeRemoved, canBeRenamed, canBeTapped, canBeDragged, canBePinned, canBeUnpinned, isDraft, isCredit, canGoalBeSnoozed, isGoalSnoozed)
        }
    }
}
