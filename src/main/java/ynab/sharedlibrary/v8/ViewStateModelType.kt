/*
 * Maps model type strings read from V8 objects to a fixed set of enum constants, each holding the
 * exact string it stands for. fromV8Object reads the string stored under a caller-given key and
 * passes it to getByRawValue, which returns the first constant in declaration order whose raw
 * value equals it. A missing value or an unlisted string raises an exception rather than yielding
 * a default, so every type string the objects can carry must appear here.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * View state model types exchanged with the V8 view state models, keyed by their raw value.
 */
enum class ViewStateModelType(val rawValue: String) {
    /**
     * Raw values in this list repeat the constant names verbatim, with ToggleSwitch as the one
     * exception.
     */
    ActionSheet("ActionSheet"),
    Alert("Alert"),
    AlertCard("AlertCard"),
    AssignModeAccessoryBar("AssignModeAccessoryBar"),
    AssignModeCategoryEditor("AssignModeCategoryEditor"),
    AssignModeEditor("AssignModeEditor"),
    Banner("Banner"),
    BudgetDefaultModeCategoryEditor("BudgetDefaultModeCategoryEditor"),
    BudgetEditModeGoalEditor("BudgetEditModeGoalEditor"),
    BudgetManager("BudgetManager"),
    BudgetView("BudgetView"),
    Button("Button"),
    Callout("Callout"),
    CategoryHeaderRow("CategoryHeaderRow"),
    CategoryMovesRow("CategoryMovesRow"),
    CategoryRecategorization("CategoryRecategorization"),
    CheckboxItem("CheckboxItem"),
    CurrencyAmountEntry("CurrencyAmountEntry"),
    CurrencyButton("CurrencyButton"),
    DateHeader("DateHeader"),
    DatePicker("DatePicker"),
    DualValuePicker("DualValuePicker"),
    EmptyStateMessage("EmptyStateMessage"),
    FamilyEditName("FamilyEditName"),
    FamilyInviteAndManageMembers("FamilyInviteAndManageMembers"),
    FamilyInviteAndManageMembersListItem("FamilyInviteAndManageMembersListItem"),
    FamilyInviteMember("FamilyInviteMember"),
    FamilyInviteMemberSection("FamilyInviteMemberSection"),
    FamilyMemberBudgetItem("FamilyMemberBudgetItem"),
    FamilyMemberDetailItem("FamilyMemberDetailItem"),
    FamilyMemberDetails("FamilyMemberDetails"),
    FamilyPendingInviteDetails("FamilyPendingInviteDetails"),
    FamilyPlanManagerName("FamilyPlanManagerName"),
    FamilyShareBudgetMemberList("FamilyShareBudgetMemberList"),
    FamilyTransferBudget("FamilyTransferBudget"),
    FamilyWelcome("FamilyWelcome"),
    FormTextField("FormTextField"),
    GoalDetailEditor("GoalDetailEditor"),
    HeaderLabel("HeaderLabel"),
    Label("Label"),
    LabelActionRow("LabelActionRow"),
    LabelValueAction("LabelValueAction"),
    LoanAccountActivityItem("LoanAccountActivityItem"),
    LoanAccountActivitySubItem("LoanAccountActivitySubItem"),
    LoanAccountHistorySeparator("LoanAccountHistorySeparator"),
    LoanAccountManager("LoanAccountManager"),
    LoanAccountMonthHeader("LoanAccountMonthHeader"),
    LoanAccountPaymentProgress("LoanAccountPaymentProgress"),
    LoanAccountProgressChart("LoanAccountProgressChart"),
    LoanAccountProgressChartEntry("LoanAccountProgressChartEntry"),
    LoanAccountProgressPaymentOverview("LoanAccountProgressPaymentOverview"),
    MasterCategoryRow("MasterCategoryRow"),
    MessageComponent("MessageComponent"),
    MonthPicker("MonthPicker"),
    MultiLineTextEntry("MultiLineTextEntry"),
    NumberEntry("NumberEntry"),
    RecentMovesButton("RecentMovesButton"),
    RecentMovesDaySectionHeader("RecentMovesDaySectionHeader"),
    RecentMovesGroupDetailRow("RecentMovesGroupDetailRow"),
    RecentMovesGroupRow("RecentMovesGroupRow"),
    RecentMovesRow("RecentMovesRow"),
    RowLabel("RowLabel"),
    SegmentedValuePicker("SegmentedValuePicker"),
    SelectOption("SelectOption"),
    SelectionHelpLink("SelectionHelpLink"),
    SelectionItem("SelectionItem"),
    SingleLineTextEntry("SingleLineTextEntry"),
    SingleValuePicker("SingleValuePicker"),
    SubCategoryRow("SubCategoryRow"),
    ThemedButton("ThemedButton"),
    ToggleableCurrencyAmountEntry("ToggleableCurrencyAmountEntry"),
    /**
     * Matched by its raw value, so "Switch" resolves to ToggleSwitch while the string
     * "ToggleSwitch" finds no match and throws.
     */
    ToggleSwitch("Switch"),
    ViewingBudgetView("ViewingBudgetView");

    companion object {
        /**
         * Static on the enum class for Java callers, so they need not go through Companion.
         */
        @JvmStatic
        fun fromV8Object(v8Object: V8Object, key: String): ViewStateModelType {
            // The non-null assertion makes a null string from the object throw
            // NullPointerException here, before any lookup.
            val rawValue = v8Object.getString(key)!!
            // Delegates to the shared lookup, so both entry points fail the same way on strings
            // that match no constant.
            return getByRawValue(rawValue)
        }

        @JvmStatic
        fun getByRawValue(rawValue: String): ViewStateModelType {
            // Each call scans the constants until one matches, comparing exactly and
            // case-sensitively; with no match first throws NoSuchElementException. For example
            // "Alert" returns Alert, not AlertCard, because equality rather than prefix matching
            // is used.
            return entries.first { it.rawValue == rawValue }
        }
    }
}
