/*
 * Holds a category editor's view state (texts, an assigned amount, button groups, a changed flag
 * and a save title) on top of the identifier and type passed to ViewState. fromV8Object reads each
 * key from a V8 object: plain values come from getters, the two button lists are converted element
 * by element through static fromV8Object methods found by reflection, and the optional buttons go
 * through getNullable and toViewState. equals, hashCode and toString cover both the base and the
 * declared fields.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object

import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

open class BudgetDefaultModeCategoryEditorViewState(
    override val identifier: kotlin.String,
    override val type: ViewStateModelType,
    open val categoryName: kotlin.String,
    open val note: kotlin.String?,
    open val availableDescription: kotlin.String,
    open val assignedAmount: ThemedCurrencyAmount,
    open val accessoryButtons: List<ButtonViewState>,
    open val assignmentOptionsButtons: List<CurrencyButtonViewState>,
    open val featuredQuickBudgetButton: ButtonViewState?,
    open val toggleSnoozeTargetButton: ButtonViewState?,
    open val hasChanged: kotlin.Boolean,
    open val saveButtonTitle: kotlin.String
): ViewState(identifier, type) {

    override fun equals(other: Any?): kotlin.Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false
        // super.equals runs only after the class check, so it always receives an object of the
        // same class; when the ViewState part differs, none of the fields below are compared.
        if (!super.equals(other)) return false

		other as BudgetDefaultModeCategoryEditorViewState

		if (categoryName != other.categoryName) return false
		if (note != other.note) return false
		if (availableDescription != other.availableDescription) return false
		if (assignedAmount != other.assignedAmount) return false
		if (accessoryButtons != other.accessoryButtons) return false
		if (assignmentOptionsButtons != other.assignmentOptionsButtons) return false
		if (featuredQuickBudgetButton != other.featuredQuickBudgetButton) return false
		if (toggleSnoozeTargetButton != other.toggleSnoozeTargetButton) return false
		if (hasChanged != other.hasChanged) return false
		if (saveButtonTitle != other.saveButtonTitle) return false
		return true
    }

	override fun hashCode(): Int {
		// The hash starts from super.hashCode so the base fields count; a null note hashes to 0
		// through Kotlin's Any?.hashCode, matching the explicit 0 used for the two optional
		// buttons.
		var result = super.hashCode()
		result = 31 * result + categoryName.hashCode()
		result = 31 * result + note.hashCode()
		result = 31 * result + availableDescription.hashCode()
		result = 31 * result + assignedAmount.hashCode()
		result = 31 * result + accessoryButtons.hashCode()
		result = 31 * result + assignmentOptionsButtons.hashCode()
		result = 31 * result + (featuredQuickBudgetButton?.hashCode() ?: 0)
		result = 31 * result + (toggleSnoozeTargetButton?.hashCode() ?: 0)
		result = 31 * result + hasChanged.hashCode()
		result = 31 * result + saveButtonTitle.hashCode()
		return result
    }

	override fun toString(): kotlin.String {
		return "BudgetDefaultModeCategoryEditorViewState(identifier=$identifier, type=$type, categoryName=$categoryName, note=$note, availableDescription=$availableDescription, assignedAmount=$assignedAmount, accessoryButtons=$accessoryButtons, assignmentOptionsButtons=$assignmentOptionsButtons, featuredQuickBudgetButton=$featuredQuickBudgetButton, toggleSnoozeTargetButton=$toggleSnoozeTargetButton, hasChanged=$hasChanged, saveButtonTitle=$saveButtonTitle)"
    }

	companion object : DataClassFactory<BudgetDefaultModeCategoryEditorViewState> {
		@JvmStatic
		@Throws(IllegalAccessException::class, InvocationTargetException::class)
		override fun fromV8Object(v8Object: V8Object): BudgetDefaultModeCategoryEditorViewState{
			// Named arguments are evaluated in the order written, so a failure on an earlier key
			// stops the conversion before any later key is read.
			return BudgetDefaultModeCategoryEditorViewState(
identifier = v8Object.getString("identifier"),
type = ViewStateModelType.fromV8Object(v8Object, "type"),
categoryName = v8Object.getString("categoryName"),
note = v8Object.getNullable("note") { o, key -> o.getString(key) },
availableDescription = v8Object.getString("availableDescription"),
assignedAmount = v8Object.getThemedCurrencyAmount("assignedAmount"),
accessoryButtons = run {
    val array: V8Array = v8Object.getArray("accessoryButtons")
    // Each element is converted through the element type's static fromV8Object(V8Object)
    var converter: Method? = null
    try {
        // The lookup succeeds only if ButtonViewState exposes a public static
        // fromV8Object(V8Object); otherwise converter stays null and the IllegalArgumentException
        // below is thrown, even for an empty array.
        converter = ButtonViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
    } catch (e: Exception) {
        // missing converter is reported below
    }
    if (converter == null) {
        throw IllegalArgumentException("No converter for type ${ButtonViewState::class}")
    }
    val list = ArrayList<ButtonViewState>()
    for (i in 0 until array.length()) {
        // A converter result of another type throws ClassCastException, and an exception raised
        // inside the converter arrives wrapped in InvocationTargetException, which the @Throws
        // clause declares.
        list.add(converter.invoke(null, array.getObject(i)) as ButtonViewState)
    }
    list
},
assignmentOptionsButtons = run {
    val array: V8Array = v8Object.getArray("assignmentOptionsButtons")
    // Each element is converted through the element type's static fromV8Object(V8Object)
    var converter: Method? = null
    try {
        // This is the same lookup as for accessoryButtons, here against CurrencyButtonViewState; a
        // three-element array yields a three-element list in the same order.
        converter = CurrencyButtonViewState::class.java.getMethod("fromV8Object", V8Object::class.java)
    } catch (e: Exception) {
        // missing converter is reported below
    }
    if (converter == null) {
        throw IllegalArgumentException("No converter for type ${CurrencyButtonViewState::class}")
    }
    val list = ArrayList<CurrencyButtonViewState>()
    for (i in 0 until array.length()) {
        list.add(converter.invoke(null, array.getObject(i)) as CurrencyButtonViewState)
    }
    list
},
featuredQuickBudgetButton = v8Object.getNullable("featuredQuickBudgetButton") { o, key -> o.getObject(key).toViewState() as ButtonViewState },
toggleSnoozeTargetButton = v8Object.getNullable("toggleSnoozeTargetButton") { o, key -> o.getObject(key).toViewState() as ButtonViewState },
hasChanged = v8Object.getBoolean("hasChanged"),
saveButtonTitle = v8Object.getString("saveButtonTitle")
			)
		 }
   }
}
