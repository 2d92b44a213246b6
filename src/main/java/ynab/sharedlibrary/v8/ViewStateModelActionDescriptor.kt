/*
 * Maps the action strings that arrive from the JavaScript layer to enum constants, matching on
 * rawValue and never on the constant name.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

enum class ViewStateModelActionDescriptor(val rawValue: String) {
    /**
     * None matches only an empty string from the JavaScript side.
     */
    None(""),

    AccountDetailsCloseAccount("account_details_close_account"),

    AccountDetailsDeleteAccount("account_details_delete_account"),

    AccountDetailsLinkAccount("account_details_link_account"),

    AccountDetailsPairCategory("account_details_pair_category"),

    AccountDetailsReopenAccount("account_details_reopen_account"),

    AccountDetailsSelectLoanType("account_details_select_loan_type"),

    AccountDetailsUnlinkAccount("account_details_unlink_account"),

    AccountDetailsUnpairCategory("account_details_unpair_category"),

    AccountDetailsUpdateAccount("account_details_update_account"),

    AddAccounts("add_accounts"),

    AutoAssign("auto_assign"),

    CategoryDetails("category_details"),

    CategoryMoveMoney("category_move_money"),

    CloseModal("close_modal"),

    Confirm("confirm"),

    NavigateBack("navigate_back"),

    DeselectCategory("deselect_category"),

    FamilyConfirmJoinExistingAccount("family_confirm_join_existing_account"),

    FamilyResendInvitation("family_resend_invitation"),

    FamilyConfirmRevokeInvitation("family_confirm_revoke_invitation"),

    FamilyConfirmRemoveMember("family_confirm_remove_member"),

    FamilyRevokeInvitation("family_revoke_invitation"),

    /**
     * The raw string differs from the constant name, so only rawValue must match what the
     * JavaScript layer sends. Constants can be renamed freely, but changing a raw string breaks
     * decoding.
     */
    FamilyRemoveMember("family_remove_plan_member"),

    /**
     * The raw value is the shorter "family_edit_name", not a form of the constant name.
     */
    FamilyEditCurrentUsersName("family_edit_name"),

    FamilyShareMemberList("family_share_member_list"),

    FamilyShareUnshareActionSheet("family_share_unshare_action_sheet"),

    FamilySaveNameChanges("family_save_name_changes"),

    FamilySaveSharedUnsharedState("family_save_shared_unshared_state"),

    FamilyTransferBudget("family_transfer_budget"),

    FamilyUseAnotherAccount("family_use_another_account"),

    FamilyUseCurrentAccount("family_use_current_account"),

    Help("help"),

    LogIn("log_in"),

    OpenBudget("open_budget"),

    Reload("reload"),

    ShowAlert("show_alert"),

    ShowBudgetMonth("show_budget_month"),

    ShowCategoryDetail("show_category_detail"),

    SelectGoalType("select_goal_type"),

    SendEmailVerification("send_email_verification"),

    ViewAssignmentOptions("view_assignment_options"),

    ViewHidden("view_hidden"),

    ViewOverspending("view_overspending"),

    ViewTargetDetails("view_target_details"),

    ViewUncategorized("view_uncategorized"),

    EditTransaction("edit_transaction"),

    LoanOverviewCreateTarget("loan_overview_create_target"),

    LoanOverviewEditTarget("loan_overview_edit_target"),

    AddStartingBalance("add_starting_balance"),

    EditActiveBudgetView("edit_budget_view");

    companion object {
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): ViewStateModelActionDescriptor = getByRawValue(v8Object.getString(key)!!)

        @JvmStatic
        fun getByRawValue(rawValue: String) = entries.first { it.rawValue == rawValue }
    }
}
