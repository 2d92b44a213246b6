/*
 * Models one master-category row as read-only properties filled from a V8 JavaScript object,
 * reading each value by its string key. The companion's fromV8Object is the way in: it maps each
 * key to one constructor argument and passes identifier and type up to ViewState. equals, hashCode
 * and toString are written by hand over the same set of fields. Because of that, two rows with
 * equal values compare equal, hash alike and print every field.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object
import java.lang.reflect.InvocationTargetException

open class MasterCategoryRowViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val categoryType: DisplayCategoryType,
    open val categoryId: String,
    open val name: String,
    open val displayAssignment: ThemedCurrencyAmount,
    open val activity: ThemedCurrencyAmount,
    open val available: ThemedCurrencyAmount,
    open val canBeRemoved: Boolean,
    open val canBeRenamed: Boolean,
    open val canAddSubCategory: Boolean,
    open val isDraft: Boolean,
    open val assignedLabel: String,
    open val activityLabel: String,
    open val availableLabel: String,
    open val availableCurrencyLabel: String
) : ViewState(identifier, type) {

    /**
     * Implementing DataClassFactory lets this companion act as the type's factory wherever that
     * interface is expected.
     */
    companion object : ynab.sharedlibrary.v8.DataClassFactory<MasterCategoryRowViewState> {
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        override fun fromV8Object(v8Object: V8Object) = MasterCategoryRowViewState(
            v8Object.getString("identifier"),
            ViewStateModelType.fromV8Object(v8Object, "type"),
            DisplayCategoryType.fromV8Object(v8Object, "categoryType"),
            v8Object.getString("categoryId"),
            v8Object.getString("name"),
            v8Object.getThemedCurrencyAmount("displayAssignment"),
            v8Object.getThemedCurrencyAmount("activity"),
            v8Object.getThemedCurrencyAmount("available"),
            v8Object.getBoolean("canBeRemoved"),
            v8Object.getBoolean("canBeRenamed"),
            v8Object.getBoolean("canAddSubCategory"),
            v8Object.getBoolean("isDraft"),
            v8Object.getString("assignedLabel"),
            v8Object.getString("activityLabel"),
            v8Object.getString("availableLabel"),
            v8Object.getString("availableCurrencyLabel")
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using `is` means an instance of a subclass never
        // equals an instance of this class. That keeps equals symmetric even though the properties
        // are open.
        if (javaClass != other?.javaClass) return false

        other as MasterCategoryRowViewState

        // ViewState's own comparison runs first and covers what it holds, the identifier and type
        // passed to it by this constructor. The checks after it cover only the fields declared
        // here.
        if (!super.equals(other)) return false
        if (categoryType != other.categoryType) return false
        if (categoryId != other.categoryId) return false
        if (name != other.name) return false
        if (displayAssignment != other.displayAssignment) return false
        if (activity != other.activity) return false
        if (available != other.available) return false
        if (canBeRemoved != other.canBeRemoved) return false
        if (canBeRenamed != other.canBeRenamed) return false
        if (canAddSubCategory != other.canAddSubCategory) return false
        if (isDraft != other.isDraft) return false
        if (assignedLabel != other.assignedLabel) return false
        if (activityLabel != other.activityLabel) return false
        if (availableLabel != other.availableLabel) return false
        if (availableCurrencyLabel != other.availableCurrencyLabel) return false

        return true
    }

    /**
     * Must hash exactly the fields equals compares, so that equal rows always produce equal
     * hashes.
     */
    override fun hashCode(): Int {
        // Starts from ViewState's hash and folds in each field as result = 31 * result +
        // fieldHash, so field order changes the outcome. For example, a start of 1 followed by
        // field hashes 2 and 3 gives 31 * (31 * 1 + 2) + 3 = 1026. Int overflow simply wraps
        // around.
        var result = super.hashCode()
        result = 31 * result + categoryType.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + displayAssignment.hashCode()
        result = 31 * result + activity.hashCode()
        result = 31 * result + available.hashCode()
        result = 31 * result + canBeRemoved.hashCode()
        result = 31 * result + canBeRenamed.hashCode()
        result = 31 * result + canAddSubCategory.hashCode()
        result = 31 * result + isDraft.hashCode()
        result = 31 * result + assignedLabel.hashCode()
        result = 31 * result + activityLabel.hashCode()
        result = 31 * result + availableLabel.hashCode()
        result = 31 * result + availableCurrencyLabel.hashCode()
        return result
    }

    /**
     * Prints every constructor field in constructor order, including the inherited identifier and
     * type.
     */
    override fun toString(): String {
        return "MasterCategoryRowViewState(identifier=$identifier," +
                " type=$type, categoryType=$categoryType, categoryId=$categoryId, name=$name, " +
                "displayAssignment=$displayAssignment, activity=$activity, available=$available," +
                " canBeRemoved=$canBeRemoved, canBeRenamed=$canBeRenamed," +
                " canAddSubCategory=$canAddSubCategory, isDraft=$isDraft," +
                " assignedLabel=$assignedLabel, activityLabel=$activityLabel," +
                " availableLabel=$availableLabel, availableCurrencyLabel=$availableCurrencyLabel" +
                ")"
    }
}
