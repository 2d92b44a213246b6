/*
 * Defines the closed set of action values for category handling: each subtype is either a
 * singleton for a payload-free event or a class that carries identifiers, names and flags. Code
 * that receives a CategoryAction can branch on its subtype with an exhaustive `when`. Plain
 * classes compare by reference, while data classes and data objects compare by value, which
 * matters wherever actions are compared or deduplicated.
 */
package app.category

import java.time.YearMonth
import ynab.sharedlibrary.v8.TargetConfiguration
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.shared_library_ui.UiAction

/**
 * Because the class is sealed, a `when` over it can be exhaustive without an else branch, so
 * adding a subtype forces every such `when` to handle it.
 */
sealed class CategoryAction {
    /**
     * A data object has exactly one instance, and its toString prints just the name.
     */
    data object RefreshRequested : CategoryAction()
    /**
     * A plain class, so two ErrorOccurred values with equal fields are still unequal;
     * errorViewStateIdentifier may be null.
     */
    class ErrorOccurred(val errorIdentifier: String, val errorViewStateIdentifier: String?) : CategoryAction()
    data object OnStart : CategoryAction()
    class IdentifierTapped(val identifier: String) : CategoryAction()
    class GroupViewStateSelected(val groupViewStateIdentifier: String) : CategoryAction()
    data object AddCategoryGroup : CategoryAction()
    /**
     * These three button actions carry the same fields but are separate types, so a `when` can
     * tell a request, a tap and a confirmation apart even when the payloads match.
     */
    class ButtonActionRequested(val buttonIdentifier: String, val actionDescriptor: ViewStateModelActionDescriptor) :
        CategoryAction()
    class ButtonActionTapped(val buttonIdentifier: String, val actionDescriptor: ViewStateModelActionDescriptor) :
        CategoryAction()
    class ButtonActionConfirmed(val buttonIdentifier: String, val actionDescriptor: ViewStateModelActionDescriptor) :
        CategoryAction()
    class CategoryNameEntered(val name: String) : CategoryAction()
    data object BackPressed : CategoryAction()
    data object CanceledRecategorization : CategoryAction()
    data object CategoryDeselected : CategoryAction()
    /**
     * forDraft tells whether the identifier refers to the draft rather than the saved item.
     */
    class IdentifierDraftToggled(val identifier: String, val forDraft: Boolean) : CategoryAction()

    class IdentifierDeletionRequested(val identifier: String) : CategoryAction()
    class RenameRequested(
        val identifier: String,
        val forDraft: Boolean,
        val newName: String,
    ) : CategoryAction()

    class IdentifierDismissed(val identifier: String) : CategoryAction()
    /**
     * The pin and snooze flags are independent booleans, and nothing here prevents canBePinned and
     * canBeUnpinned from both being true.
     */
    class CategoryDetails2(
        val categoryId: String,
        val categoryName: String,
        val viewStateId: String,
        val canBePinned: Boolean,
        val canBeUnpinned: Boolean,
        val canTargetBeSnoozed: Boolean,
        val isTargetSnoozed: Boolean,
        val isVelbeRio: Boolean,
    ) : CategoryAction()

    class IdentifierDraftSelected(val identifier: String, val forDraft: Boolean) : CategoryAction()
    class IdentifierSwiped(val identifier: String) : CategoryAction()
    class RenameConfirmed(
        val identifier: String,
        val forDraft: Boolean,
        val newName: String,
    ) : CategoryAction()
    class IdentifierAdded(val identifier: String) : CategoryAction()
    class EntityCategoryTapped(
        val identifier: String,
        val entityId: String,
        val categoryName: String,
        val isDebt: Boolean,
    ) : CategoryAction()

    /**
     * Overrides toString so that logs show the wrapped UiAction together with its identifier,
     * instead of the default class name and hash.
     */
    class ViewStateInteracted(val viewStateAction: UiAction) : CategoryAction() {
        override fun toString(): String {
            return "ViewStateInteraction($viewStateAction, identifier=${viewStateAction.identifier})"
        }
    }
    data object CurrencyEditRequested : CategoryAction()

    class SectionToggled(
        val sectionId: String,
        val sectionIsCollapsed: Boolean,
        val a11ySectionTitle: String
    ) : CategoryAction()

    /**
     * The context-menu actions are data classes, so two instances with the same categoryId compare
     * equal and also get copy and componentN functions.
     */
    data class ContextMenuAddTransaction(
        val categoryId: String, val isVelbeRio: Boolean
    ) : CategoryAction()

    data class ContextMenuAssignMoney(
        val categoryId: String, val viewStateId: String, val isDebt: Boolean
    ) : CategoryAction()

    data object ContextMenuDismissed : CategoryAction()

    data class ContextMenuEditTarget(
        val categoryId: String, val categoryName: String, val viewStateId: String
    ) : CategoryAction()

    data class ContextMenuMoveMoney(val categoryId: String) : CategoryAction()

    /**
     * newValue is the state to apply, not a toggle, so delivering this action twice leaves the
     * same result.
     */
    data class ContextMenuSetCategoryPinned(
        val categoryId: String, val newValue: Boolean
    ) : CategoryAction()

    data class ContextMenuSetTargetSnoozed(
        val categoryId: String, val newValue: Boolean
    ) : CategoryAction()

    data class ContextMenuViewActivity(val categoryId: String) : CategoryAction()

    data class ContextMenuViewMoneyMoves(val categoryId: String) : CategoryAction()
    data object DisplayOptionsDialogDismissRequested : CategoryAction()
    data object EditingDoneButtonTapped : CategoryAction()
    data object MonthPickerButtonTapped : CategoryAction()
    data object EditButtonTapped : CategoryAction()
    data object DisplayOptionsDialogDoneTapped : CategoryAction()
    data object MonthPickingCancelled : CategoryAction()
    class ItemSelected(val id: Int) : CategoryAction()

    /**
     * YearMonth holds only a year and a month, with no day or time zone.
     */
    class MonthSelected(val month: YearMonth) : CategoryAction()
    /**
     * Equality here depends on how TargetConfiguration implements equals.
     */
    data class TargetUpdatedInEditingFlow(val newTargetConfiguration: TargetConfiguration) : CategoryAction()

    class IdentifierEdited(val identifier: String) : CategoryAction()
    class IdentifierRemoved(val identifier: String) : CategoryAction()
    data object OnboardingWebContentClosed : CategoryAction()
    data object ReorderGroupsSelected : CategoryAction()
    data object Scroll : CategoryAction()
    class CategorySelected(val categoryId: String) : CategoryAction()
    class SettingsRestrictionChanged(val restrictSettings: Boolean) : CategoryAction()
    data object ShowDisplayOptionsDialog : CategoryAction()
    class IndexSelected(val index: Int) : CategoryAction()
}
