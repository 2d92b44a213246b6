/*
 * Maps image name strings read from V8 objects to a fixed set of enum constants, each holding the
 * exact string it stands for. fromV8Object reads the string stored under a caller-given key and
 * passes it to getByRawValue, which scans the constants in declaration order for an exact,
 * case-sensitive match. A missing value or an unlisted string raises an exception rather than
 * yielding a default, so any new image string must be added here as a constant before it can be
 * read.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * Image descriptors exchanged with the V8 view state models, keyed by their raw value.
 */
enum class ViewStateModelImageDescriptor(val rawValue: String) {
    // Used where a model carries no image name
    None(""),
    AccessoryButtonAssignIcon("accessory_button_assign_icon"),
    AccessoryButtonAutoAssignIcon("accessory_button_auto_assign_icon"),
    AccessoryButtonMoveIcon("accessory_button_move_icon"),
    AccessoryButtonDetailsIcon("accessory_button_details_icon"),
    AccountSettings("settings_accountsettings"),
    AlertCardDoodleAccountDetailsUnpairCategory("alert_card_doodle_account_details_unpair_category"),
    AlertCardDoodleAutoAssign("alert_card_doodle_auto_assign"),
    AlertCardDoodleCreateSavingsCategory("alert_card_doodle_create_savings_category"),
    AlertCardDoodleEstimateYourExpenses("alert_card_doodle_estimate_your_expenses"),
    AlertCardDoodleSavingsCategoryCreated("alert_card_doodle_savings_category_created"),
    AlertCardDoodleRecentMoves("alert_card_doodle_recent_moves"),
    AllAssignedCheckMark("all_assigned_check_mark_icon"),
    AutoAssignIcon("auto_assign_icon"),
    BannerWarningIcon("banner_warning_icon"),
    BannerTickIcon("banner_tick_icon"),
    BannerAutoIcon("banner_auto_icon"),
    BudgetDownloaded("openbudget_downloaded"),
    BudgetAvailableForDownload("openbudget_availablefordownload"),
    BudgetViewsEmptyState("budget_views_empty_state"),
    CalloutAccount("callout_account"),
    CalloutAssign("callout_assign"),
    CalloutCelebrate("callout_celebrate"),
    CalloutExpenses("callout_expenses"),
    CalloutTarget("callout_target"),
    DeleteIcon("delete_icon"),
    FamilyPlanManagerName("family_plan_manager_name"),
    FamilyWelcome("family_welcome"),
    FamilyInviteSent("family_invite_sent"),
    FamilyInviteMember("family_invite_member"),
    FamilyCheckmarkHeader("family_checkmark_header"),
    FamilyCoinsHeader("family_coins_header"),
    FamilyCoinJoinHeaderLogo("family_coin_logo_header"),
    FamilyRequireEmailVerification("family_require_email_verification"),
    /**
     * The raw value need not follow the constant's name: reading "general_>" yields
     * GeneralChevronRight, while the string "general_chevron_right" matches nothing and throws.
     */
    GeneralChevronRight("general_>"),
    GeneralEdit("general_edit"),
    GeneralSelectControl("general_selectioncontrol"),
    GeneralSelectControlDisabled("general_selectioncontrol_disabled"),
    GeneralSelectControlSelected("general_selectioncontrol_checked"),
    GeneralSelectControlSelectedDisabled("general_selectioncontrol_checked_disabled"),
    GoalMonthlySavingsBuilderIcon("goal_monthly_savings_builder_icon"),
    GoalNeededForSpendingIcon("goal_needed_for_spending_icon"),
    GoalTargetSavingsBalanceIcon("goal_target_savings_balance_icon"),
    GoalTypeSelectionByDateIcon("goal_type_selection_by_date_icon"),
    GoalTypeSelectionMonthlyIcon("goal_type_selection_monthly_icon"),
    GoalTypeSelectionMonthlyPaymentsIcon("goal_type_selection_monthly_payments_icon"),
    GoalTypeSelectionOtherIcon("goal_type_selection_other_icon"),
    GoalTypeSelectionPayOffByDateIcon("goal_type_selection_pay_off_by_date_icon"),
    GoalTypeSelectionWeeklyIcon("goal_type_selection_weekly_icon"),
    HideIcon("hide_icon"),
    /**
     * These four reuse generic icon names, so for example "general_budget" resolves to
     * MoneyMoveTypeAssignment and "general_arrowright" to MoneyMoveTypeManualMove.
     */
    MoneyMoveTypeAssignment("general_budget"),
    MoneyMoveTypeAutoAssign("budget_quickbudget"),
    MoneyMoveTypeDeletion("general_delete"),
    MoneyMoveTypeManualMove("general_arrowright"),
    PayOffBalanceByDateIcon("goal_pay_off_balance_by_date_icon"),
    PaySpecificAmountMonthlyIcon("goal_pay_specific_amount_monthly_icon"),
    SelectedGoalTypeCheckMarkIcon("goal_selected_type_check_mark_icon"),
    SettingsLockIcon("settings_lock"),
    SettingsUnlockIcon("settings_unlock"),
    SettingsPendingIcon("settings_pending"),
    SnoozeTarget("snooze_target"),
    StartingBalanceWarningIcon("callout_starting_balance_warning_icon"),
    UnsnoozeTarget("unsnooze_target");

    companion object {
        /**
         * Exposes the method as a static on the enum class for Java callers, alongside the
         * companion form used from Kotlin.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): ViewStateModelImageDescriptor {
            // The non-null assertion turns a null string from the object into a
            // NullPointerException here, before any lookup is attempted.
            val rawValue = v8Object.getString(key)!!
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): ViewStateModelImageDescriptor {
            // Linear scan in declaration order with exact, case-sensitive comparison; a value with
            // no matching constant makes first throw NoSuchElementException, and if two constants
            // ever shared a raw value the earlier one would always be returned.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
