/*
 * Maps every ViewStateModelImageDescriptor to something Android can draw: a Compose ImageVector
 * from IconSet, a drawable resource id from DrawableResources, or a loaded Drawable.
 * imageDescriptorDrawable is built on imageDescriptorIconRes and loads whatever id that table
 * returns, while the vector table and the legacy id table stand on their own. All three tables are
 * when expressions with no else branch, so a new descriptor case stops compilation here until each
 * table gives it an entry, even if that entry is null. A null result only means the descriptor has
 * no entry in that form.
 */
package ynab.shared_library_ui

import icons.IconSet
import icons.ArrowFromCloud
import icons.ArrowRight
import icons.ArrowRightAlt
import icons.CalendarDateIcon
import icons.CalendarMonth
import icons.CalendarWeek
import icons.CashInEnvelopeAlt
import icons.CheckCircleFill
import icons.ChevronRight
import icons.Clock
import icons.ExclamationMarkTriangleFill
import icons.EyeSlash
import icons.Lightning
import icons.Lock
import icons.MoreHorizontal
import icons.Phone
import icons.PiggyBank
import icons.Snooze
import icons.SnoozeSlash
import icons.SquareAndPencilIcon
import icons.Target
import icons.User
import icons.cashInEnvelope
import icons.trashCan
import icons.unlock
import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.content.ContextCompat
import app.keys.DrawableResources
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

/**
 * Reads the full imageDescriptorIconRes table, not the legacy one, so doodles, callouts and family
 * illustrations do load here. Only None and the four GeneralSelectControl variants short-circuit
 * to null before the Context is used. ContextCompat.getDrawable resolves the id against the given
 * Context's theme, and its own nullable result is passed straight through. Example: CalloutAssign
 * gives DrawableResources.calloutAssign and then a Drawable, while GeneralSelectControlSelected
 * returns null with no lookup at all.
 */
fun ViewStateModelImageDescriptor.imageDescriptorDrawable(context: Context): Drawable? =
    imageDescriptorIconRes()?.let { ContextCompat.getDrawable(context, it) }

/**
 * Several descriptors share one vector, and the sharing mirrors imageDescriptorIconRes. Four
 * auto-assign descriptors all give Lightning, and four check-mark descriptors all give
 * CheckCircleFill. Every branch from None downward returns null. That covers the illustrations,
 * select controls, callouts and StartingBalanceWarningIcon.
 */
fun ViewStateModelImageDescriptor.imageDescriptorVectorIcon(): ImageVector? = when (this) {
    // Assignment uses cashInEnvelope here and again for MoneyMoveTypeAssignment, matching the
    // assignIcon resource the two share in the id tables.
    ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> IconSet.cashInEnvelope
    ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> IconSet.Lightning
    ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> IconSet.MoreHorizontal
    // The accessory move button uses ArrowRightAlt, but MoneyMoveTypeManualMove uses ArrowRight.
    // The id tables also keep moveIcon and manualMoveIcon apart, so changing one table without the
    // other makes the vector and resource renderings of these two differ.
    ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> IconSet.ArrowRightAlt
    ViewStateModelImageDescriptor.AccountSettings -> IconSet.User
    ViewStateModelImageDescriptor.AllAssignedCheckMark -> IconSet.CheckCircleFill
    ViewStateModelImageDescriptor.AutoAssignIcon -> IconSet.Lightning
    ViewStateModelImageDescriptor.BannerAutoIcon -> IconSet.Lightning
    ViewStateModelImageDescriptor.BannerTickIcon -> IconSet.CheckCircleFill
    ViewStateModelImageDescriptor.BannerWarningIcon -> IconSet.ExclamationMarkTriangleFill
    ViewStateModelImageDescriptor.BudgetAvailableForDownload -> IconSet.ArrowFromCloud
    ViewStateModelImageDescriptor.BudgetDownloaded -> IconSet.Phone
    // DeleteIcon and MoneyMoveTypeDeletion both give trashCan, just as both give deleteIcon in the
    // resource tables.
    ViewStateModelImageDescriptor.DeleteIcon -> IconSet.trashCan
    // FamilyCheckmarkHeader is the only Family descriptor with a vector. The other Family entries
    // further down return null.
    ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> IconSet.CheckCircleFill
    ViewStateModelImageDescriptor.GeneralChevronRight -> IconSet.ChevronRight
    ViewStateModelImageDescriptor.GeneralEdit -> IconSet.SquareAndPencilIcon
    ViewStateModelImageDescriptor.GoalMonthlySavingsBuilderIcon -> IconSet.PiggyBank
    ViewStateModelImageDescriptor.GoalNeededForSpendingIcon -> IconSet.CashInEnvelopeAlt
    ViewStateModelImageDescriptor.GoalTargetSavingsBalanceIcon -> IconSet.Target
    // The three by-date descriptors (this one, GoalTypeSelectionPayOffByDateIcon and
    // PayOffBalanceByDateIcon) share CalendarDateIcon. The three monthly descriptors share
    // CalendarMonth, in line with byDateIcon and monthlyIcon in the id tables.
    ViewStateModelImageDescriptor.GoalTypeSelectionByDateIcon -> IconSet.CalendarDateIcon
    ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyIcon -> IconSet.CalendarMonth
    ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyPaymentsIcon -> IconSet.CalendarMonth
    // GoalTypeSelectionOtherIcon reuses MoreHorizontal from AccessoryButtonDetailsIcon, matching
    // their shared detailsIcon resource.
    ViewStateModelImageDescriptor.GoalTypeSelectionOtherIcon -> IconSet.MoreHorizontal
    ViewStateModelImageDescriptor.GoalTypeSelectionPayOffByDateIcon -> IconSet.CalendarDateIcon
    ViewStateModelImageDescriptor.GoalTypeSelectionWeeklyIcon -> IconSet.CalendarWeek
    ViewStateModelImageDescriptor.HideIcon -> IconSet.EyeSlash
    ViewStateModelImageDescriptor.MoneyMoveTypeAssignment -> IconSet.cashInEnvelope
    ViewStateModelImageDescriptor.MoneyMoveTypeAutoAssign -> IconSet.Lightning
    ViewStateModelImageDescriptor.MoneyMoveTypeDeletion -> IconSet.trashCan
    ViewStateModelImageDescriptor.MoneyMoveTypeManualMove -> IconSet.ArrowRight
    ViewStateModelImageDescriptor.PayOffBalanceByDateIcon -> IconSet.CalendarDateIcon
    ViewStateModelImageDescriptor.PaySpecificAmountMonthlyIcon -> IconSet.CalendarMonth
    ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon -> IconSet.CheckCircleFill
    ViewStateModelImageDescriptor.SettingsLockIcon -> IconSet.Lock
    ViewStateModelImageDescriptor.SettingsPendingIcon -> IconSet.Clock
    ViewStateModelImageDescriptor.SettingsUnlockIcon -> IconSet.unlock
    // SnoozeTarget and UnsnoozeTarget have a vector here and a resource in both id tables, so all
    // three lookups succeed for them.
    ViewStateModelImageDescriptor.SnoozeTarget -> IconSet.Snooze
    ViewStateModelImageDescriptor.UnsnoozeTarget -> IconSet.SnoozeSlash
    // From here on, every descriptor has no vector. All of these except None and the select
    // controls still get a resource id from imageDescriptorIconRes.
    ViewStateModelImageDescriptor.None -> null
    ViewStateModelImageDescriptor.AlertCardDoodleAutoAssign -> null
    ViewStateModelImageDescriptor.AlertCardDoodleCreateSavingsCategory -> null
    ViewStateModelImageDescriptor.AlertCardDoodleEstimateYourExpenses -> null
    ViewStateModelImageDescriptor.AlertCardDoodleRecentMoves -> null
    ViewStateModelImageDescriptor.AlertCardDoodleSavingsCategoryCreated -> null
    ViewStateModelImageDescriptor.BudgetViewsEmptyState -> null
    ViewStateModelImageDescriptor.FamilyCoinJoinHeaderLogo -> null
    ViewStateModelImageDescriptor.FamilyCoinsHeader -> null
    ViewStateModelImageDescriptor.FamilyInviteMember -> null
    ViewStateModelImageDescriptor.FamilyInviteSent -> null
    ViewStateModelImageDescriptor.FamilyPlanManagerName -> null
    ViewStateModelImageDescriptor.FamilyRequireEmailVerification -> null
    ViewStateModelImageDescriptor.FamilyWelcome -> null
    // The four select-control states return null here and in both id tables, so none of this
    // file's lookups can draw them.
    ViewStateModelImageDescriptor.GeneralSelectControl -> null
    ViewStateModelImageDescriptor.GeneralSelectControlDisabled -> null
    ViewStateModelImageDescriptor.GeneralSelectControlSelected -> null
    ViewStateModelImageDescriptor.GeneralSelectControlSelectedDisabled -> null
    ViewStateModelImageDescriptor.CalloutAccount -> null
    ViewStateModelImageDescriptor.CalloutAssign -> null
    ViewStateModelImageDescriptor.CalloutCelebrate -> null
    ViewStateModelImageDescriptor.CalloutExpenses -> null
    ViewStateModelImageDescriptor.AlertCardDoodleAccountDetailsUnpairCategory -> null
    ViewStateModelImageDescriptor.CalloutTarget -> null
    // StartingBalanceWarningIcon has no vector even though imageDescriptorIconRes gives it
    // startingBalanceWarningIcon.
    ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> null
}

/**
 * This is the table that imageDescriptorDrawable reads. Unlike the vector table it includes
 * illustrations, so only None and the four GeneralSelectControl variants return null. Ids are
 * reused where descriptors share a picture. autoAssignIcon serves four descriptors and checkMark
 * serves four. byDateIcon and monthlyIcon serve three each, while detailsIcon, assignIcon,
 * deleteIcon and savingsCategoryDoodle serve two each.
 */
fun ViewStateModelImageDescriptor.imageDescriptorIconRes(): Int? {
    return when (this) {
        ViewStateModelImageDescriptor.None -> null
        ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> DrawableResources.moveIcon
        ViewStateModelImageDescriptor.AccountSettings -> DrawableResources.accountSettings
        // The alert-card doodles resolve to illustration resources here, while the legacy table
        // maps the same descriptors to null.
        ViewStateModelImageDescriptor.AlertCardDoodleAutoAssign -> DrawableResources.alertCardDoodleAutoAssign
        // Both the create and the created savings-category doodles use savingsCategoryDoodle, so
        // the two render identically.
        ViewStateModelImageDescriptor.AlertCardDoodleCreateSavingsCategory -> DrawableResources.savingsCategoryDoodle
        ViewStateModelImageDescriptor.AlertCardDoodleEstimateYourExpenses -> DrawableResources.estimateYourExpensesDoodle
        ViewStateModelImageDescriptor.AlertCardDoodleRecentMoves -> DrawableResources.recentMovesDoodle
        ViewStateModelImageDescriptor.AlertCardDoodleSavingsCategoryCreated -> DrawableResources.savingsCategoryDoodle
        ViewStateModelImageDescriptor.AllAssignedCheckMark -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.AutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerAutoIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerTickIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.BannerWarningIcon -> DrawableResources.warningIcon
        ViewStateModelImageDescriptor.BudgetAvailableForDownload -> DrawableResources.budgetAvailableForDownload
        ViewStateModelImageDescriptor.BudgetDownloaded -> DrawableResources.budgetDownloaded
        // BudgetViewsEmptyState gets a resource only from this table; the vector and legacy tables
        // give null.
        ViewStateModelImageDescriptor.BudgetViewsEmptyState -> DrawableResources.budgetViewsEmptyState
        ViewStateModelImageDescriptor.DeleteIcon -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> DrawableResources.checkMark
        // The Family illustrations each get their own resource. FamilyCheckmarkHeader above reuses
        // the shared checkMark instead.
        ViewStateModelImageDescriptor.FamilyCoinJoinHeaderLogo -> DrawableResources.coinJoinHeaderLogo
        ViewStateModelImageDescriptor.FamilyCoinsHeader -> DrawableResources.coinsHeader
        ViewStateModelImageDescriptor.FamilyInviteMember -> DrawableResources.inviteMember
        ViewStateModelImageDescriptor.FamilyInviteSent -> DrawableResources.inviteSent
        ViewStateModelImageDescriptor.FamilyPlanManagerName -> DrawableResources.planManagerName
        ViewStateModelImageDescriptor.FamilyRequireEmailVerification -> DrawableResources.requireEmailVerification
        ViewStateModelImageDescriptor.FamilyWelcome -> DrawableResources.familyWelcome
        ViewStateModelImageDescriptor.GeneralChevronRight -> DrawableResources.chevronRight
        ViewStateModelImageDescriptor.GeneralEdit -> DrawableResources.edit
        // With no id here, imageDescriptorDrawable returns null for all four select-control states
        // without calling ContextCompat.
        ViewStateModelImageDescriptor.GeneralSelectControl -> null
        ViewStateModelImageDescriptor.GeneralSelectControlDisabled -> null
        ViewStateModelImageDescriptor.GeneralSelectControlSelected -> null
        ViewStateModelImageDescriptor.GeneralSelectControlSelectedDisabled -> null
        ViewStateModelImageDescriptor.GoalMonthlySavingsBuilderIcon -> DrawableResources.monthlySavingsBuilderIcon
        ViewStateModelImageDescriptor.GoalNeededForSpendingIcon -> DrawableResources.neededForSpendingIcon
        ViewStateModelImageDescriptor.GoalTargetSavingsBalanceIcon -> DrawableResources.targetSavingsBalanceIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyIcon -> DrawableResources.monthlyIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyPaymentsIcon -> DrawableResources.monthlyIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionOtherIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionPayOffByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionWeeklyIcon -> DrawableResources.weeklyIcon
        ViewStateModelImageDescriptor.HideIcon -> DrawableResources.hideIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeAssignment -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeAutoAssign -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeDeletion -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeManualMove -> DrawableResources.manualMoveIcon
        ViewStateModelImageDescriptor.PayOffBalanceByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.PaySpecificAmountMonthlyIcon -> DrawableResources.monthlyIcon
        // The callouts, including CalloutTarget below, have resources only in this table.
        ViewStateModelImageDescriptor.CalloutAccount -> DrawableResources.calloutAccount
        ViewStateModelImageDescriptor.CalloutAssign -> DrawableResources.calloutAssign
        ViewStateModelImageDescriptor.CalloutCelebrate -> DrawableResources.calloutCelebrate
        ViewStateModelImageDescriptor.CalloutExpenses -> DrawableResources.calloutExpenses
        ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.SettingsLockIcon -> DrawableResources.settingsLockIcon
        ViewStateModelImageDescriptor.SettingsPendingIcon -> DrawableResources.settingsPendingIcon
        ViewStateModelImageDescriptor.SettingsUnlockIcon -> DrawableResources.settingsUnlockIcon
        // The unpair-category doodle resolves here but is null in the vector and legacy tables.
        ViewStateModelImageDescriptor.AlertCardDoodleAccountDetailsUnpairCategory -> DrawableResources.unpairCategoryDoodle
        ViewStateModelImageDescriptor.CalloutTarget -> DrawableResources.calloutTarget
        // StartingBalanceWarningIcon has its own resource here, though the vector and legacy
        // tables both give null for it.
        ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> DrawableResources.startingBalanceWarningIcon
        ViewStateModelImageDescriptor.SnoozeTarget -> DrawableResources.snoozeTarget
        ViewStateModelImageDescriptor.UnsnoozeTarget -> DrawableResources.unsnoozeTarget
    }
}

// Same resources as imageDescriptorIconRes, but only for descriptors that also have a vector icon;
// doodles, callouts and family illustrations map to null.
fun ViewStateModelImageDescriptor.imageDescriptorLegacyIconRes(): Int? {
    // Each non-null entry here is the same id that imageDescriptorIconRes gives that descriptor,
    // so the two tables differ only in entries set to null. Example: AccessoryButtonMoveIcon gives
    // moveIcon from both tables, while CalloutTarget gives calloutTarget from
    // imageDescriptorIconRes but null here. This table is also an exhaustive when expression, so
    // it must get its own entry for any new descriptor.
    return when (this) {
        ViewStateModelImageDescriptor.None -> null
        ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> DrawableResources.moveIcon
        ViewStateModelImageDescriptor.AccountSettings -> DrawableResources.accountSettings
        // The doodles are null here even though imageDescriptorIconRes gives each of them an
        // illustration resource.
        ViewStateModelImageDescriptor.AlertCardDoodleAutoAssign -> null
        ViewStateModelImageDescriptor.AlertCardDoodleCreateSavingsCategory -> null
        ViewStateModelImageDescriptor.AlertCardDoodleEstimateYourExpenses -> null
        ViewStateModelImageDescriptor.AlertCardDoodleRecentMoves -> null
        ViewStateModelImageDescriptor.AlertCardDoodleSavingsCategoryCreated -> null
        ViewStateModelImageDescriptor.AllAssignedCheckMark -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.AutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerAutoIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerTickIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.BannerWarningIcon -> DrawableResources.warningIcon
        ViewStateModelImageDescriptor.BudgetAvailableForDownload -> DrawableResources.budgetAvailableForDownload
        ViewStateModelImageDescriptor.BudgetDownloaded -> DrawableResources.budgetDownloaded
        // BudgetViewsEmptyState is null here but has budgetViewsEmptyState in the full table.
        ViewStateModelImageDescriptor.BudgetViewsEmptyState -> null
        ViewStateModelImageDescriptor.DeleteIcon -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> DrawableResources.checkMark
        // The Family illustrations are null here, while FamilyCheckmarkHeader above keeps
        // checkMark.
        ViewStateModelImageDescriptor.FamilyCoinJoinHeaderLogo -> null
        ViewStateModelImageDescriptor.FamilyCoinsHeader -> null
        ViewStateModelImageDescriptor.FamilyInviteMember -> null
        ViewStateModelImageDescriptor.FamilyInviteSent -> null
        ViewStateModelImageDescriptor.FamilyPlanManagerName -> null
        ViewStateModelImageDescriptor.FamilyRequireEmailVerification -> null
        ViewStateModelImageDescriptor.FamilyWelcome -> null
        ViewStateModelImageDescriptor.GeneralChevronRight -> DrawableResources.chevronRight
        ViewStateModelImageDescriptor.GeneralEdit -> DrawableResources.edit
        // The select controls are null in every table, so this matches the full table.
        ViewStateModelImageDescriptor.GeneralSelectControl -> null
        ViewStateModelImageDescriptor.GeneralSelectControlDisabled -> null
        ViewStateModelImageDescriptor.GeneralSelectControlSelected -> null
        ViewStateModelImageDescriptor.GeneralSelectControlSelectedDisabled -> null
        ViewStateModelImageDescriptor.GoalMonthlySavingsBuilderIcon -> DrawableResources.monthlySavingsBuilderIcon
        ViewStateModelImageDescriptor.GoalNeededForSpendingIcon -> DrawableResources.neededForSpendingIcon
        ViewStateModelImageDescriptor.GoalTargetSavingsBalanceIcon -> DrawableResources.targetSavingsBalanceIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyIcon -> DrawableResources.monthlyIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyPaymentsIcon -> DrawableResources.monthlyIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionOtherIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionPayOffByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.GoalTypeSelectionWeeklyIcon -> DrawableResources.weeklyIcon
        ViewStateModelImageDescriptor.HideIcon -> DrawableResources.hideIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeAssignment -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeAutoAssign -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeDeletion -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.MoneyMoveTypeManualMove -> DrawableResources.manualMoveIcon
        ViewStateModelImageDescriptor.PayOffBalanceByDateIcon -> DrawableResources.byDateIcon
        ViewStateModelImageDescriptor.PaySpecificAmountMonthlyIcon -> DrawableResources.monthlyIcon
        // The callouts are null here, unlike in the full table where each has its own resource.
        ViewStateModelImageDescriptor.CalloutAccount -> null
        ViewStateModelImageDescriptor.CalloutAssign -> null
        ViewStateModelImageDescriptor.CalloutCelebrate -> null
        ViewStateModelImageDescriptor.CalloutExpenses -> null
        ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.SettingsLockIcon -> DrawableResources.settingsLockIcon
        ViewStateModelImageDescriptor.SettingsPendingIcon -> DrawableResources.settingsPendingIcon
        ViewStateModelImageDescriptor.SettingsUnlockIcon -> DrawableResources.settingsUnlockIcon
        ViewStateModelImageDescriptor.AlertCardDoodleAccountDetailsUnpairCategory -> null
        ViewStateModelImageDescriptor.CalloutTarget -> null
        // StartingBalanceWarningIcon is null here despite having a resource in
        // imageDescriptorIconRes.
        ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> null
        // The snooze pair keeps the same ids as in the full table, in line with both having
        // vectors.
        ViewStateModelImageDescriptor.SnoozeTarget -> DrawableResources.snoozeTarget
        ViewStateModelImageDescriptor.UnsnoozeTarget -> DrawableResources.unsnoozeTarget
    }
}
