/*
 * Adds copy helpers that build a new SubCategoryRowViewState or ThemedCurrencyAmount, taking each
 * argument that is passed and keeping the receiver's value for each one left out.
 */
package ynab.sharedlibrary.v8

/**
 * Null stands for "keep the current value", so no field can be cleared to null through this copy.
 * Positional arguments follow this parameter list, not the constructor's (categoryType comes later
 * here), so named arguments are the reliable way to call it.
 */
fun SubCategoryRowViewState.copy(
    identifier: String? = null,
    type: ViewStateModelType? = null,
    subCategoryId: String? = null,
    name: String? = null,
    displayAssignment: ThemedCurrencyAmount? = null,
    activity: ThemedCurrencyAmount? = null,
    available: ThemedCurrencyAmount? = null,
    goalAmount: ThemedCurrencyAmount? = null,
    goalDescription: String? = null,
    fundingMessage: String? = null,
    budgetBarSections: List<BudgetBarSection>? = null,
    canBeRemoved: Boolean? = null,
    canBeRenamed: Boolean? = null,
    canBeTapped: Boolean? = null,
    canBeDragged: Boolean? = null,
    isDraft: Boolean? = null,
    canBePinned: Boolean? = null,
    canBeUnpinned: Boolean? = null,
    categoryType: DisplayCategoryType? = null,
    isCredit: Boolean? = null,
    canGoalBeSnoozed: Boolean? = null,
    isGoalSnoozed: Boolean? = null,
) = SubCategoryRowViewState(
    identifier = identifier ?: this.identifier,
    type = type ?: this.type,
    subCategoryId = subCategoryId ?: this.subCategoryId,
    name = name ?: this.name,
    displayAssignment = displayAssignment ?: this.displayAssignment,
    activity = activity ?: this.activity,
    available = available ?: this.available,
    goalAmount = goalAmount ?: this.goalAmount,
    goalDescription = goalDescription ?: this.goalDescription,
    fundingMessage = fundingMessage ?: this.fundingMessage,
    budgetBarSections = budgetBarSections ?: this.budgetBarSections,
    canBeRemoved = canBeRemoved ?: this.canBeRemoved,
    canBeRenamed = canBeRenamed ?: this.canBeRenamed,
    canBeTapped = canBeTapped ?: this.canBeTapped,
    canBeDragged = canBeDragged ?: this.canBeDragged,
    categoryType = categoryType ?: this.categoryType,
    isDraft = isDraft ?: this.isDraft,
    canBePinned = canBePinned ?: this.canBePinned,
    canBeUnpinned = canBeUnpinned ?: this.canBeUnpinned,
    isCredit = isCredit ?: this.isCredit,
    canGoalBeSnoozed = canGoalBeSnoozed ?: this.canGoalBeSnoozed,
    isGoalSnoozed = isGoalSnoozed ?: this.isGoalSnoozed,
)

/**
 * Fields are replaced independently. For example, copy(amount = 500) on an amount of 100 formatted
 * "$1.00" gives amount 500 that is still formatted "$1.00". Pass formattedAmount too when the
 * displayed text has to match.
 */
fun ThemedCurrencyAmount.copy(
    amount: Long? = null,
    formattedAmount: String? = null,
    theme: CurrencyAmountTheme? = null,
    shouldShowPill: Boolean? = null
) =
    ThemedCurrencyAmount(
        amount = amount ?: this.amount,
        formattedAmount = formattedAmount ?: this.formattedAmount,
        theme = theme ?: this.theme,
        shouldShowPill = shouldShowPill ?: this.shouldShowPill
    )
