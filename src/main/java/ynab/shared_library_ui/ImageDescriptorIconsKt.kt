package ynab.shared_library_ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.core.content.ContextCompat
import app.keys.DrawableResources
import icons.ArrowFromCloudIcon
import icons.ArrowRightAltKt
import icons.ArrowRightKt
import icons.CalendarDateIconKt
import icons.CalendarMonthIcon
import icons.CalendarWeekIcon
import icons.CashInEnvelopeAltIcons
import icons.CashInEnvelopeIconKt
import icons.CheckCircleFillIcon
import icons.ChevronRightKt
import icons.ClockKt
import icons.EyeSlashIcon
import icons.ExclamationMarkTriangleFillIcon
import icons.IconSet
import icons.LightningIconKt
import icons.LockIconKt
import icons.MoreHorizontalIconKt
import icons.PhoneIconKt
import icons.PiggyBankIconKt
import icons.SnoozeIcon
import icons.SnoozeSlashIcon
import icons.SquareAndPencilIconKt
import icons.TargetIcon
import icons.TrashCanIconKt
import icons.UnlockIconKt
import icons.UserIcon
import ynab.sharedlibrary.v8.ViewStateModelImageDescriptor

/**
 * Uses the full resource map rather than the legacy one, so doodles, callouts and family
 * illustrations still load. ContextCompat is never called when there is no resource, which happens
 * only for None and the four GeneralSelectControl variants; those yield null.
 */
fun ViewStateModelImageDescriptor.imageDescriptorDrawable(context: Context): Drawable? =
    imageDescriptorIconRes()?.let { ContextCompat.getDrawable(context, it) }

/**
 * Compose counterpart of imageDescriptorIconRes. Every value is listed and there is no else
 * branch, so a new ViewStateModelImageDescriptor value stops this from compiling until it is
 * mapped here and in both resource maps. Null means no vector exists; for those values only
 * imageDescriptorDrawable can show an image.
 */
fun ViewStateModelImageDescriptor.imageDescriptorVectorIcon(): ImageVector? = when (this) {
    // Same icon as MoneyMoveTypeAssignment; the resource maps also give both the assignIcon
    // resource.
    ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> CashInEnvelopeIconKt.getCashInEnvelope(IconSet)
    // Lightning serves four descriptors here (this, AutoAssignIcon, BannerAutoIcon,
    // MoneyMoveTypeAutoAssign), matching their shared autoAssignIcon resource.
    ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> LightningIconKt.getLightning(IconSet)
    ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> MoreHorizontalIconKt.getMoreHorizontal(IconSet)
    // Move uses ArrowRightAlt while MoneyMoveTypeManualMove uses plain ArrowRight; the resource
    // maps likewise keep moveIcon and manualMoveIcon apart.
    ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> ArrowRightAltKt.getArrowRightAlt(IconSet)
    ViewStateModelImageDescriptor.AccountSettings -> UserIcon.getUser(IconSet)
    // CheckCircleFill is shared by four checkmark descriptors, and all four use the checkMark
    // resource in the resource maps.
    ViewStateModelImageDescriptor.AllAssignedCheckMark -> CheckCircleFillIcon.getCheckCircleFill(IconSet)
    ViewStateModelImageDescriptor.AutoAssignIcon -> LightningIconKt.getLightning(IconSet)
    ViewStateModelImageDescriptor.BannerAutoIcon -> LightningIconKt.getLightning(IconSet)
    ViewStateModelImageDescriptor.BannerTickIcon -> CheckCircleFillIcon.getCheckCircleFill(IconSet)
    ViewStateModelImageDescriptor.BannerWarningIcon -> ExclamationMarkTriangleFillIcon.getExclamationMarkTriangleFill(IconSet)
    ViewStateModelImageDescriptor.BudgetAvailableForDownload -> ArrowFromCloudIcon.getArrowFromCloud(IconSet)
    ViewStateModelImageDescriptor.BudgetDownloaded -> PhoneIconKt.getPhone(IconSet)
    // Shares TrashCan with MoneyMoveTypeDeletion, matching their common deleteIcon resource.
    ViewStateModelImageDescriptor.DeleteIcon -> TrashCanIconKt.getTrashCan(IconSet)
    ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> CheckCircleFillIcon.getCheckCircleFill(IconSet)
    ViewStateModelImageDescriptor.GeneralChevronRight -> ChevronRightKt.getChevronRight(IconSet)
    ViewStateModelImageDescriptor.GeneralEdit -> SquareAndPencilIconKt.getSquareAndPencilIcon(IconSet)
    ViewStateModelImageDescriptor.GoalMonthlySavingsBuilderIcon -> PiggyBankIconKt.getPiggyBank(IconSet)
    ViewStateModelImageDescriptor.GoalNeededForSpendingIcon -> CashInEnvelopeAltIcons.getCashInEnvelopeAlt(IconSet)
    ViewStateModelImageDescriptor.GoalTargetSavingsBalanceIcon -> TargetIcon.getTarget(IconSet)
    // By-date and monthly goal icons are shared: three descriptors use CalendarDate and three use
    // CalendarMonth. This mirrors how byDateIcon and monthlyIcon are shared in the resource maps.
    ViewStateModelImageDescriptor.GoalTypeSelectionByDateIcon -> CalendarDateIconKt.getCalendarDateIcon(IconSet)
    ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyIcon -> CalendarMonthIcon.getCalendarMonth(IconSet)
    ViewStateModelImageDescriptor.GoalTypeSelectionMonthlyPaymentsIcon -> CalendarMonthIcon.getCalendarMonth(IconSet)
    // Other reuses the details ellipsis, just as it maps to detailsIcon in the resource maps.
    ViewStateModelImageDescriptor.GoalTypeSelectionOtherIcon -> MoreHorizontalIconKt.getMoreHorizontal(IconSet)
    ViewStateModelImageDescriptor.GoalTypeSelectionPayOffByDateIcon -> CalendarDateIconKt.getCalendarDateIcon(IconSet)
    ViewStateModelImageDescriptor.GoalTypeSelectionWeeklyIcon -> CalendarWeekIcon.getCalendarWeek(IconSet)
    ViewStateModelImageDescriptor.HideIcon -> EyeSlashIcon.getEyeSlash(IconSet)
    ViewStateModelImageDescriptor.MoneyMoveTypeAssignment -> CashInEnvelopeIconKt.getCashInEnvelope(IconSet)
    ViewStateModelImageDescriptor.MoneyMoveTypeAutoAssign -> LightningIconKt.getLightning(IconSet)
    ViewStateModelImageDescriptor.MoneyMoveTypeDeletion -> TrashCanIconKt.getTrashCan(IconSet)
    ViewStateModelImageDescriptor.MoneyMoveTypeManualMove -> ArrowRightKt.getArrowRight(IconSet)
    ViewStateModelImageDescriptor.PayOffBalanceByDateIcon -> CalendarDateIconKt.getCalendarDateIcon(IconSet)
    ViewStateModelImageDescriptor.PaySpecificAmountMonthlyIcon -> CalendarMonthIcon.getCalendarMonth(IconSet)
    ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon -> CheckCircleFillIcon.getCheckCircleFill(IconSet)
    ViewStateModelImageDescriptor.SettingsLockIcon -> LockIconKt.getLock(IconSet)
    ViewStateModelImageDescriptor.SettingsPendingIcon -> ClockKt.getClock(IconSet)
    ViewStateModelImageDescriptor.SettingsUnlockIcon -> UnlockIconKt.getUnlock(IconSet)
    ViewStateModelImageDescriptor.SnoozeTarget -> SnoozeIcon.getSnooze(IconSet)
    ViewStateModelImageDescriptor.UnsnoozeTarget -> SnoozeSlashIcon.getSnoozeSlash(IconSet)
    ViewStateModelImageDescriptor.None -> null
    // Doodles, illustrations, callouts and select controls have no vector form. All of them except
    // the select controls still resolve through imageDescriptorIconRes.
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
    // The four select-control variants are null in every map in this file, so none of these
    // helpers can draw them.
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
    // A warning descriptor with no vector, unlike BannerWarningIcon; it keeps its own drawable in
    // imageDescriptorIconRes.
    ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> null
}

/**
 * Full drawable map: every descriptor except None and the four GeneralSelectControl variants has a
 * resource. Several descriptors share one id (autoAssignIcon serves four, checkMark four,
 * byDateIcon three), so swapping a shared resource changes every descriptor that uses it.
 */
fun ViewStateModelImageDescriptor.imageDescriptorIconRes(): Int? {
    return when (this) {
        ViewStateModelImageDescriptor.None -> null
        ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> DrawableResources.moveIcon
        ViewStateModelImageDescriptor.AccountSettings -> DrawableResources.accountSettings
        ViewStateModelImageDescriptor.AlertCardDoodleAutoAssign -> DrawableResources.alertCardDoodleAutoAssign
        ViewStateModelImageDescriptor.AlertCardDoodleCreateSavingsCategory -> DrawableResources.savingsCategoryDoodle
        ViewStateModelImageDescriptor.AlertCardDoodleEstimateYourExpenses -> DrawableResources.estimateYourExpensesDoodle
        ViewStateModelImageDescriptor.AlertCardDoodleRecentMoves -> DrawableResources.recentMovesDoodle
        // Same resource as AlertCardDoodleCreateSavingsCategory above; the two doodles render
        // identically.
        ViewStateModelImageDescriptor.AlertCardDoodleSavingsCategoryCreated -> DrawableResources.savingsCategoryDoodle
        ViewStateModelImageDescriptor.AllAssignedCheckMark -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.AutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerAutoIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.BannerTickIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.BannerWarningIcon -> DrawableResources.warningIcon
        ViewStateModelImageDescriptor.BudgetAvailableForDownload -> DrawableResources.budgetAvailableForDownload
        ViewStateModelImageDescriptor.BudgetDownloaded -> DrawableResources.budgetDownloaded
        ViewStateModelImageDescriptor.BudgetViewsEmptyState -> DrawableResources.budgetViewsEmptyState
        ViewStateModelImageDescriptor.DeleteIcon -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.FamilyCoinJoinHeaderLogo -> DrawableResources.coinJoinHeaderLogo
        ViewStateModelImageDescriptor.FamilyCoinsHeader -> DrawableResources.coinsHeader
        ViewStateModelImageDescriptor.FamilyInviteMember -> DrawableResources.inviteMember
        ViewStateModelImageDescriptor.FamilyInviteSent -> DrawableResources.inviteSent
        ViewStateModelImageDescriptor.FamilyPlanManagerName -> DrawableResources.planManagerName
        ViewStateModelImageDescriptor.FamilyRequireEmailVerification -> DrawableResources.requireEmailVerification
        ViewStateModelImageDescriptor.FamilyWelcome -> DrawableResources.familyWelcome
        ViewStateModelImageDescriptor.GeneralChevronRight -> DrawableResources.chevronRight
        ViewStateModelImageDescriptor.GeneralEdit -> DrawableResources.edit
        // No resource exists for the select controls, so imageDescriptorDrawable returns null for
        // them.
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
        ViewStateModelImageDescriptor.CalloutAccount -> DrawableResources.calloutAccount
        ViewStateModelImageDescriptor.CalloutAssign -> DrawableResources.calloutAssign
        ViewStateModelImageDescriptor.CalloutCelebrate -> DrawableResources.calloutCelebrate
        ViewStateModelImageDescriptor.CalloutExpenses -> DrawableResources.calloutExpenses
        ViewStateModelImageDescriptor.SelectedGoalTypeCheckMarkIcon -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.SettingsLockIcon -> DrawableResources.settingsLockIcon
        ViewStateModelImageDescriptor.SettingsPendingIcon -> DrawableResources.settingsPendingIcon
        ViewStateModelImageDescriptor.SettingsUnlockIcon -> DrawableResources.settingsUnlockIcon
        ViewStateModelImageDescriptor.AlertCardDoodleAccountDetailsUnpairCategory -> DrawableResources.unpairCategoryDoodle
        ViewStateModelImageDescriptor.CalloutTarget -> DrawableResources.calloutTarget
        ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> DrawableResources.startingBalanceWarningIcon
        ViewStateModelImageDescriptor.SnoozeTarget -> DrawableResources.snoozeTarget
        ViewStateModelImageDescriptor.UnsnoozeTarget -> DrawableResources.unsnoozeTarget
    }
}

// Same resources as imageDescriptorIconRes, but only for descriptors that also have a vector icon;
// doodles, callouts and family illustrations map to null.
fun ViewStateModelImageDescriptor.imageDescriptorLegacyIconRes(): Int? {
    // Every non-null entry must equal the imageDescriptorIconRes entry for the same descriptor.
    // The descriptors that are null must match those that are null in imageDescriptorVectorIcon.
    return when (this) {
        ViewStateModelImageDescriptor.None -> null
        ViewStateModelImageDescriptor.AccessoryButtonAssignIcon -> DrawableResources.assignIcon
        ViewStateModelImageDescriptor.AccessoryButtonAutoAssignIcon -> DrawableResources.autoAssignIcon
        ViewStateModelImageDescriptor.AccessoryButtonDetailsIcon -> DrawableResources.detailsIcon
        ViewStateModelImageDescriptor.AccessoryButtonMoveIcon -> DrawableResources.moveIcon
        ViewStateModelImageDescriptor.AccountSettings -> DrawableResources.accountSettings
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
        // This has a resource in imageDescriptorIconRes but is null here because it has no vector
        // icon. StartingBalanceWarningIcon below follows the same rule.
        ViewStateModelImageDescriptor.BudgetViewsEmptyState -> null
        ViewStateModelImageDescriptor.DeleteIcon -> DrawableResources.deleteIcon
        ViewStateModelImageDescriptor.FamilyCheckmarkHeader -> DrawableResources.checkMark
        ViewStateModelImageDescriptor.FamilyCoinJoinHeaderLogo -> null
        ViewStateModelImageDescriptor.FamilyCoinsHeader -> null
        ViewStateModelImageDescriptor.FamilyInviteMember -> null
        ViewStateModelImageDescriptor.FamilyInviteSent -> null
        ViewStateModelImageDescriptor.FamilyPlanManagerName -> null
        ViewStateModelImageDescriptor.FamilyRequireEmailVerification -> null
        ViewStateModelImageDescriptor.FamilyWelcome -> null
        ViewStateModelImageDescriptor.GeneralChevronRight -> DrawableResources.chevronRight
        ViewStateModelImageDescriptor.GeneralEdit -> DrawableResources.edit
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
        // Null even though imageDescriptorIconRes gives startingBalanceWarningIcon, because no
        // vector icon exists for it.
        ViewStateModelImageDescriptor.StartingBalanceWarningIcon -> null
        ViewStateModelImageDescriptor.SnoozeTarget -> DrawableResources.snoozeTarget
        ViewStateModelImageDescriptor.UnsnoozeTarget -> DrawableResources.unsnoozeTarget
    }
}
