/*
 * Holds the data for one budget item view state, built from a V8 JavaScript object. The companion
 * factory reads each field by key, hands the type and action descriptor to their own fromV8Object
 * parsers, and converts the optional action sheet through toViewState. equals and hashCode cover
 * the same fields plus the base ViewState's, so they stay consistent.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

@IosSafe
open class FamilyMemberBudgetItemViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val budgetId: String,
    open val budgetName: String,
    open val sharedStateLabel: String,
    open val actionDescriptor: ViewStateModelActionDescriptor,
    open val editSharedActionSheet: ActionSheetViewState?
    ) : ViewState(identifier, type) {

   override fun equals(other: Any?): Boolean {
       if (this === other) return true
       // Comparing exact runtime classes means an instance of a subclass of this open class never
       // equals a plain instance, which keeps equals symmetric.
       if (javaClass != other?.javaClass) return false
       other as FamilyMemberBudgetItemViewState
       // Defers the inherited identifier and type check to ViewState before comparing this class's
       // own fields.
       if (!super.equals(other)) return false
       if (budgetId != other.budgetId) return false
       if (budgetName != other.budgetName) return false
       if (sharedStateLabel != other.sharedStateLabel) return false
       if (actionDescriptor != other.actionDescriptor) return false
       if (editSharedActionSheet != other.editSharedActionSheet) return false
       return true
   }

   override fun hashCode(): Int {
       var result = super.hashCode()
       result = 31 * result + budgetId.hashCode()
       result = 31 * result + budgetName.hashCode()
       result = 31 * result + sharedStateLabel.hashCode()
       result = 31 * result + actionDescriptor.hashCode()
       // A null action sheet adds 0, matching equals, which treats two null sheets as equal.
       result = 31 * result + (editSharedActionSheet?.hashCode() ?: 0)
       return result
   }

   override fun toString(): String {
       return "FamilyMemberBudgetItemViewState(identifier=$identifier, type=$type, budgetId=$budgetId, " +
           "budgetName=$budgetName, sharedStateLabel=$sharedStateLabel, actionDescriptor=$actionDescriptor, " +
           "editSharedActionSheet=$editSharedActionSheet)"
   }

   companion object: DataClassFactory<FamilyMemberBudgetItemViewState> {
       /**
        * Lets Java callers write FamilyMemberBudgetItemViewState.fromV8Object without going
        * through Companion.
        */
       @JvmStatic
       override fun fromV8Object(v8Object: V8Object): FamilyMemberBudgetItemViewState {
           return FamilyMemberBudgetItemViewState(
               identifier = v8Object.getString("identifier"),
               type = ViewStateModelType.fromV8Object(v8Object, "type"),
               budgetId = v8Object.getString("budgetId"),
               budgetName = v8Object.getString("budgetName"),
               sharedStateLabel = v8Object.getString("sharedStateLabel"),
               actionDescriptor = ViewStateModelActionDescriptor.fromV8Object(v8Object, "actionDescriptor"),
               editSharedActionSheet = v8Object.getNullable("editSharedActionSheet") {
                   // The cast throws ClassCastException if toViewState yields a different
                   // ViewState subtype.
                   o, key -> o.getObject(key).toViewState() as ActionSheetViewState
               },
           )
       }
   }
}
