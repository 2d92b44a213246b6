package ynab.app;

public final class StringIds {
    /**
     * stringA to stringY run from 2131558518 to 2131558543, with 2131558519 skipped. stringZ then
     * jumps to 2131558547, so adjacent names do not imply adjacent IDs.
     */
    public static int stringA = 2131558518;

    public static int stringB = 2131558520;

    public static int stringC = 2131558521;

    public static int stringD = 2131558522;

    public static int stringE = 2131558523;

    public static int stringF = 2131558524;

    public static int stringG = 2131558525;

    public static int stringH = 2131558526;

    public static int stringI = 2131558527;

    public static int stringJ = 2131558528;

    public static int stringK = 2131558529;

    public static int stringL = 2131558530;

    public static int stringM = 2131558531;

    public static int stringN = 2131558532;

    public static int stringO = 2131558533;

    public static int stringP = 2131558534;

    public static int stringQ = 2131558535;

    public static int stringR = 2131558536;

    public static int stringS = 2131558537;

    public static int stringT = 2131558538;

    public static int stringU = 2131558539;

    public static int stringV = 2131558540;

    public static int stringW = 2131558541;

    public static int stringX = 2131558542;

    public static int stringY = 2131558543;

    public static int stringZ = 2131558547;

    /**
     * The Lower fields interleave two ranges. Each plain Lower name sits in a low run starting at
     * 2131558428, and its 0-suffixed partner sits in a high run starting at 2131558604. For
     * example, stringLowerA is 2131558428 but stringLowerA0 is 2131558604.
     */
    public static int stringLowerA = 2131558428;

    public static int stringLowerA0 = 2131558604;

    public static int stringLowerB = 2131558429;

    public static int stringLowerB0 = 2131558605;

    public static int stringLowerC = 2131558430;

    public static int stringLowerC0 = 2131558676;

    public static int stringLowerD = 2131558431;

    public static int stringLowerD0 = 2131558677;

    public static int stringLowerE = 2131558432;

    public static int stringLowerE0 = 2131558695;

    public static int stringLowerF = 2131558433;

    public static int stringLowerF0 = 2131558697;

    public static int stringLowerG = 2131558434;

    public static int stringLowerG0 = 2131558722;

    public static int stringLowerH = 2131558435;

    public static int stringLowerH0 = 2131558725;

    public static int stringLowerI = 2131558436;

    public static int stringLowerI0 = 2131558728;

    public static int stringLowerJ = 2131558437;

    public static int stringLowerJ0 = 2131558729;

    public static int stringLowerK = 2131558438;

    public static int stringLowerK0 = 2131558730;

    public static int stringLowerL = 2131558439;

    public static int stringLowerL0 = 2131558731;

    public static int stringLowerM = 2131558440;

    public static int stringLowerM0 = 2131558732;

    /**
     * stringLowerM is 2131558440 and stringLowerN is 2131558442, so the low Lower run skips a
     * number at this point.
     */
    public static int stringLowerN = 2131558442;

    public static int stringLowerN0 = 2131558734;

    public static int stringLowerO = 2131558443;

    public static int stringLowerO0 = 2131558735;

    public static int stringLowerP = 2131558444;

    public static int stringLowerP0 = 2131558736;

    /**
     * From stringLowerQ onward there is no 0-suffixed partner. stringLowerQ to stringLowerS stay
     * consecutive at 2131558445 to 2131558447, then stringLowerT jumps to 2131558452.
     */
    public static int stringLowerQ = 2131558445;

    public static int stringLowerR = 2131558446;

    public static int stringLowerS = 2131558447;

    public static int stringLowerT = 2131558452;

    public static int stringLowerU = 2131558453;

    public static int stringLowerV = 2131558454;

    public static int stringLowerW = 2131558455;

    /**
     * stringLowerX, stringLowerY and stringLowerZ are spaced at 2131558487, 2131558505 and
     * 2131558517. The last is one below stringA's 2131558518.
     */
    public static int stringLowerX = 2131558487;

    public static int stringLowerY = 2131558505;

    public static int stringLowerZ = 2131558517;

    // Readable names the code reads, each pointing at its R.string field.
    public static int CategoryGoalDetails = R.string.CategoryGoalDetails;
    /**
     * Fields in this block copy the R.string field of the same name unless noted. Renaming a
     * string resource stops this file compiling until the matching right-hand side is changed too.
     */
    public static int CategoryName = R.string.CategoryName;
    public static int CreateGoal = R.string.CreateGoal;
    public static int EditGoal = R.string.EditGoal;
    public static int NoGoalPrompt = R.string.NoGoalPrompt;
    public static int SnoozeGoal = R.string.SnoozeGoal;
    public static int accountsTitle = R.string.accountsTitle;
    public static int action_view_now = R.string.action_view_now;
    /**
     * Copies R.layout.activity_category_wizard, not an R.string field, despite sitting among the
     * strings.
     */
    public static int activityCategoryWizard = R.layout.activity_category_wizard;
    public static int activityRowDetail = R.string.activityRowDetail;
    public static int addAction = R.string.addAction;
    public static int age_of_money_no_data_description = R.string.age_of_money_no_data_description;
    public static int age_of_money_no_data_heading = R.string.age_of_money_no_data_heading;
    public static int alertTitleString = R.string.alertTitleString;
    public static int allSectionsExpanded = R.string.allSectionsExpanded;
    public static int amountLabel = R.string.amountLabel;
    public static int app_scheme = R.string.app_scheme;

    /**
     * appName and appVersion read R.string.app_name and R.string.app_version. A search for the
     * field name alone misses the resource name.
     */
    public static int appName = R.string.app_name;

    public static int appVersion = R.string.app_version;
    public static int approve = R.string.approve;
    public static int assignedRowDetail = R.string.assignedRowDetail;
    public static int availableRowDetail = R.string.availableRowDetail;
    public static int availableRowLabel = R.string.availableRowLabel;
    public static int balanceDiffersAction = R.string.balanceDiffersAction;
    public static int balanceMatchesAction = R.string.balanceMatchesAction;
    public static int bodyString = R.string.bodyString;
    public static int budget_picker_toolbar = R.string.budget_picker_toolbar;
    public static int buttonString = R.string.buttonString;
    public static int calloutString = R.string.calloutString;
    public static int cancel = R.string.cancel;
    public static int cancelSelection = R.string.cancelSelection;
    public static int categorize = R.string.categorize;
    public static int category_name_title = R.string.category_name_title;
    public static int chart_marker = R.string.chart_marker;
    public static int closeAlertButtonTitle = R.string.closeAlertButtonTitle;
    public static int closedLabel = R.string.closedLabel;
    public static int composeScreen = R.string.composeScreen;
    public static int copy = R.string.copy;
    public static int createCategoryNamed = R.string.createCategoryNamed;
    public static int creditCardPaymentNameMismatch = R.string.creditCardPaymentNameMismatch;
    public static int debtHeader = R.string.debtHeader;
    public static int debtPaymentCategoryError = R.string.debtPaymentCategoryError;
    public static int defaultProceed = R.string.defaultProceed;
    public static int delete = R.string.delete;
    public static int deleteCategory = R.string.deleteCategory;
    public static int detail = R.string.detail;
    public static int display_options_dialog_title = R.string.display_options_dialog_title;
    public static int done = R.string.done;
    /**
     * done and done_caps copy two separate R.string fields. Changing one resource leaves the other
     * as it was.
     */
    public static int done_caps = R.string.done_caps;
    public static int draftMasterCategoryName = R.string.draftMasterCategoryName;
    public static int duplicatedMasterCategoryNameBody = R.string.duplicatedMasterCategoryNameBody;
    public static int duplicatedMasterCategoryNameTitle = R.string.duplicatedMasterCategoryNameTitle;
    public static int duplicatedSubCategoryNameBody = R.string.duplicatedSubCategoryNameBody;
    public static int duplicatedSubCategoryNameTitle = R.string.duplicatedSubCategoryNameTitle;
    public static int editAccountsTitle = R.string.editAccountsTitle;
    public static int editFlagNames = R.string.editFlagNames;
    public static int editParentTransaction = R.string.editParentTransaction;
    public static int emptyHiddenCategoriesCaption = R.string.emptyHiddenCategoriesCaption;
    public static int emptyHiddenCategoriesText = R.string.emptyHiddenCategoriesText;
    public static int enterNow = R.string.enterNow;
    public static int familyPlanError = R.string.familyPlanError;
    public static int filteredMenuTitle = R.string.filteredMenuTitle;
    public static int fragmentHost = R.string.fragmentHost;
    public static int get_help = R.string.get_help;
    public static int hasReconciledTransactionsProceed = R.string.hasReconciledTransactionsProceed;
    /**
     * Copies R.layout.help_activity, a layout field, not a string one.
     */
    public static int helpActivity = R.layout.help_activity;
    public static int hiddenCategoryDescription = R.string.hiddenCategoryDescription;
    public static int hiddenCategoryGroupDescription = R.string.hiddenCategoryGroupDescription;
    public static int inflow = R.string.inflow;
    public static int inflowRowClickLabel = R.string.inflowRowClickLabel;
    public static int invalidCreditCardPaymentMasterCategory = R.string.invalidCreditCardPaymentMasterCategory;
    public static int invalidHiddenMasterCategory = R.string.invalidHiddenMasterCategory;
    public static int invalidMasterCategoryName = R.string.invalidMasterCategoryName;
    public static int invalidSubCategoryName = R.string.invalidSubCategoryName;
    public static int listItem = R.string.listItem;
    public static int listScreen = R.string.listScreen;
    public static int loadingString = R.string.loadingString;
    /**
     * Copies R.layout.main_activity, the third layout field in this string block.
     */
    public static int mainActivity = R.layout.main_activity;
    public static int masterCategoryNotFound = R.string.masterCategoryNotFound;
    public static int missingCategoryName = R.string.missingCategoryName;
    public static int more = R.string.more;
    public static int negativeAdjustmentMessage = R.string.negativeAdjustmentMessage;
    public static int neverReconciled = R.string.neverReconciled;
    public static int newCategory = R.string.newCategory;
    public static int new_category_title = R.string.new_category_title;
    public static int new_group_label = R.string.new_group_label;
    public static int noOwnedBudgets = R.string.noOwnedBudgets;
    public static int noSharedBudgets = R.string.noSharedBudgets;
    public static int notesPlaceholder = R.string.notesPlaceholder;
    public static int notesTitle = R.string.notesTitle;
    public static int openLinkFailed = R.string.openLinkFailed;
    public static int outflow = R.string.outflow;
    public static int overspentEmptyMessage = R.string.overspentEmptyMessage;
    public static int overspentEmptyTitle = R.string.overspentEmptyTitle;
    public static int overviewHeader = R.string.overviewHeader;
    public static int ownedBudgetsHeader = R.string.ownedBudgetsHeader;
    public static int paste = R.string.paste;
    public static int permissionButton = R.string.permissionButton;
    public static int permissionMessage = R.string.permissionMessage;
    public static int permissionTitle = R.string.permissionTitle;
    public static int positiveAdjustmentMessage = R.string.positiveAdjustmentMessage;
    public static int presetPeriodTitle = R.string.presetPeriodTitle;
    public static int primaryConfigString = R.string.primaryConfigString;
    public static int progressPercent = R.string.progressPercent;
    public static int recentMovesTitle = R.string.recentMovesTitle;
    public static int reconciledDaysAgo = R.string.reconciledDaysAgo;
    public static int reconciledToday = R.string.reconciledToday;
    public static int refreshList = R.string.refreshList;
    public static int reject = R.string.reject;
    public static int removeGeoDescription = R.string.removeGeoDescription;
    public static int renameCategory = R.string.renameCategory;
    public static int reorder_groups_title = R.string.reorder_groups_title;
    public static int save = R.string.save;
    public static int scrollForm = R.string.scrollForm;
    public static int searchAction = R.string.searchAction;
    public static int secondaryConfigString = R.string.secondaryConfigString;
    public static int selectAll = R.string.selectAll;
    public static int selectNone = R.string.selectNone;
    public static int selectedTransactions = R.string.selectedTransactions;
    public static int serverUrl = R.string.serverUrl;
    public static int sharedBudgetsHeader = R.string.sharedBudgetsHeader;
    public static int snoozeTargetDescription = R.string.snoozeTargetDescription;
    public static int something_went_wrong_with_the_update = R.string.something_went_wrong_with_the_update;
    public static int spendingAmountLabel = R.string.spendingAmountLabel;
    public static int spendingBreakdownCardTitle = R.string.spendingBreakdownCardTitle;
    public static int spendingBreakdownHeader = R.string.spendingBreakdownHeader;
    public static int splitAction = R.string.splitAction;
    /**
     * splitActionToggleHidden and splitActionToggleShown are two distinct resources with distinct
     * IDs, not one value toggled in place.
     */
    public static int splitActionToggleHidden = R.string.splitActionToggleHidden;
    public static int splitActionToggleShown = R.string.splitActionToggleShown;
    public static int splitSecondaryAction = R.string.splitSecondaryAction;
    public static int splitsAdjustManually = R.string.splitsAdjustManually;
    public static int splitsAutoDistribute = R.string.splitsAutoDistribute;
    public static int splitsUpdateTotal = R.string.splitsUpdateTotal;
    /**
     * The spt_set_target_behavior fields keep their R.string names unchanged. The custom, default,
     * recurring, weekly and yearly variants are each separate resources with separate IDs.
     */
    public static int spt_set_target_behavior_custom_current_balance_body = R.string.spt_set_target_behavior_custom_current_balance_body;
    public static int spt_set_target_behavior_custom_current_balance_title = R.string.spt_set_target_behavior_custom_current_balance_title;
    public static int spt_set_target_behavior_custom_refill_body = R.string.spt_set_target_behavior_custom_refill_body;
    public static int spt_set_target_behavior_custom_refill_title = R.string.spt_set_target_behavior_custom_refill_title;
    public static int spt_set_target_behavior_custom_set_aside_body = R.string.spt_set_target_behavior_custom_set_aside_body;
    public static int spt_set_target_behavior_custom_set_aside_title = R.string.spt_set_target_behavior_custom_set_aside_title;
    public static int spt_set_target_behavior_default_current_balance_title = R.string.spt_set_target_behavior_default_current_balance_title;
    public static int spt_set_target_behavior_default_refill_title = R.string.spt_set_target_behavior_default_refill_title;
    public static int spt_set_target_behavior_default_set_aside_title = R.string.spt_set_target_behavior_default_set_aside_title;
    public static int spt_set_target_behavior_monthly_occurrence_noun = R.string.spt_set_target_behavior_monthly_occurrence_noun;
    public static int spt_set_target_behavior_recurring_refill_body = R.string.spt_set_target_behavior_recurring_refill_body;
    public static int spt_set_target_behavior_recurring_refill_title = R.string.spt_set_target_behavior_recurring_refill_title;
    public static int spt_set_target_behavior_recurring_set_aside_body = R.string.spt_set_target_behavior_recurring_set_aside_body;
    public static int spt_set_target_behavior_title_custom = R.string.spt_set_target_behavior_title_custom;
    public static int spt_set_target_behavior_title_recurring = R.string.spt_set_target_behavior_title_recurring;
    public static int spt_set_target_behavior_title_yearly = R.string.spt_set_target_behavior_title_yearly;
    public static int spt_set_target_behavior_weekly_occurrence_noun = R.string.spt_set_target_behavior_weekly_occurrence_noun;
    public static int spt_set_target_behavior_weekly_refill_body = R.string.spt_set_target_behavior_weekly_refill_body;
    public static int spt_set_target_behavior_weekly_refill_title = R.string.spt_set_target_behavior_weekly_refill_title;
    public static int spt_set_target_behavior_weekly_set_aside_body = R.string.spt_set_target_behavior_weekly_set_aside_body;
    public static int spt_set_target_behavior_yearly_occurrence_noun = R.string.spt_set_target_behavior_yearly_occurrence_noun;
    public static int subtitleString = R.string.subtitleString;
    public static int summaryLabel = R.string.summaryLabel;
    public static int summaryValue = R.string.summaryValue;
    public static int titleString = R.string.titleString;
    public static int transaction_header_label = R.string.transaction_header_label;
    public static int try_again = R.string.try_again;
    public static int twoFragment = R.string.twoFragment;
    public static int twoLabel = R.string.twoLabel;
    public static int uncategorized = R.string.uncategorized;
    public static int unfilteredMenuTitle = R.string.unfilteredMenuTitle;
    public static int unmatch = R.string.unmatch;
    public static int upgrading_your_budget = R.string.upgrading_your_budget;
    public static int verifyDeleteProceed = R.string.verifyDeleteProceed;
    public static int webViewScreen = R.string.webViewScreen;
}
