/*
 * Holds the state of a budget goal editor screen, read from a JavaScript object in the V8 engine.
 * The companion factory reads each property by key and passes the values to the constructor in
 * order. Equality and hashing add this class's eight fields to whatever the ViewState parent
 * compares.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class BudgetEditModeGoalEditorViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val hasGoal: Boolean,
    open val targetAmount: Long,
    open val goalDescription: String,
    open val shouldEnableSave: Boolean,
    open val saveButtonTitle: String,
    open val enableAmountEntry: Boolean,
    open val hasChanged: Boolean,
    open val categoryName: String
) : ViewState(identifier, type) {

    /**
     * Implementing DataClassFactory lets generic code build this type from a V8Object.
     */
    companion object : DataClassFactory<BudgetEditModeGoalEditorViewState> {

        /**
         * JvmStatic lets Java callers reach fromV8Object on the class itself, without going
         * through Companion.
         */
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): BudgetEditModeGoalEditorViewState {

            // Every key string must match the JavaScript property name exactly.
            var identifier = v8Object.getString("identifier")
            // The type field is parsed by ViewStateModelType's own factory, which gets the object
            // and the key rather than a raw value.
            var type = ViewStateModelType.fromV8Object(v8Object, "type")
            var hasGoal = v8Object.getBoolean("hasGoal")
            var targetAmount = v8Object.getLong("targetAmount")
            var goalDescription = v8Object.getString("goalDescription")
            var shouldEnableSave = v8Object.getBoolean("shouldEnableSave")
            var saveButtonTitle = v8Object.getString("saveButtonTitle")
            var enableAmountEntry = v8Object.getBoolean("enableAmountEntry")
            var hasChanged = v8Object.getBoolean("hasChanged")
            var categoryName = v8Object.getString("categoryName")
            // Arguments are positional, so swapping two fields of the same type, such as two
            // Strings, would still compile but store the values in the wrong fields.
            return BudgetEditModeGoalEditorViewState(
                identifier,
                type,
                hasGoal,
                targetAmount,
                goalDescription,
                shouldEnableSave,
                saveButtonTitle,
                enableAmountEntry,
                hasChanged,
                categoryName
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the runtime classes means a subclass instance never equals a base instance,
        // which keeps equals symmetric for this open class.
        if (javaClass != other?.javaClass) return false
        // The inherited fields, identifier and type, are checked by ViewState before this class's
        // own fields.
        if (!super.equals(other)) return false

        other as BudgetEditModeGoalEditorViewState

        if (hasGoal != other.hasGoal) return false
        if (targetAmount != other.targetAmount) return false
        if (goalDescription != other.goalDescription) return false
        if (shouldEnableSave != other.shouldEnableSave) return false
        if (saveButtonTitle != other.saveButtonTitle) return false
        if (enableAmountEntry != other.enableAmountEntry) return false
        if (hasChanged != other.hasChanged) return false
        if (categoryName != other.categoryName) return false

        return true
    }

    /**
     * Uses the same fields as equals, so equal objects hash alike. Each step multiplies by 31 and
     * adds the next field's hash. For example, if the parent hash is 1 and hasGoal is true (hash
     * 1231), the value becomes 31*1+1231 = 1262.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + hasGoal.hashCode()
        result = 31 * result + targetAmount.hashCode()
        result = 31 * result + goalDescription.hashCode()
        result = 31 * result + shouldEnableSave.hashCode()
        result = 31 * result + saveButtonTitle.hashCode()
        result = 31 * result + enableAmountEntry.hashCode()
        result = 31 * result + hasChanged.hashCode()
        result = 31 * result + categoryName.hashCode()
        return result
    }

    override fun toString(): String {
        return "BudgetEditModeGoalEditorViewState(identifier=$identifier, type=$type, hasGoal=$hasGoal, targetAmount=$targetAmount, goalDescription=$goalDescription, shouldEnableSave=$shouldEnableSave, saveButtonTitle=$saveButtonTitle, enableAmountEntry=$enableAmountEntry, hasChanged=$hasChanged, categoryName=$categoryName)"
    }
}
