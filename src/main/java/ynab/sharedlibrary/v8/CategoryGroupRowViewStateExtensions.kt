/*
 * Adds a copy helper for MasterCategoryRowViewState that builds a new instance, taking each field
 * from the matching argument when it is non-null and from the receiver otherwise.
 */
package ynab.sharedlibrary.v8

/**
 * Because null means keep the current value, no field can be cleared to null through this
 * function; false still counts as a value, so copy(isDraft = false) on a draft row yields isDraft
 * false while every other field is carried over unchanged.
 */
fun MasterCategoryRowViewState.copy(
    identifier: kotlin.String? = null,
    type: ynab.sharedlibrary.v8.ViewStateModelType? = null,
    categoryId: kotlin.String? = null,
    categoryType: ynab.sharedlibrary.v8.DisplayCategoryType? = null,
    name: kotlin.String? = null,
    displayAssignment: ynab.sharedlibrary.v8.ThemedCurrencyAmount? = null,
    activity: ynab.sharedlibrary.v8.ThemedCurrencyAmount? = null,
    available: ynab.sharedlibrary.v8.ThemedCurrencyAmount? = null,
    canBeRemoved: kotlin.Boolean? = null,
    canBeRenamed: kotlin.Boolean? = null,
    canAddSubCategory: kotlin.Boolean? = null,
    isDraft: kotlin.Boolean? = null,
    assignedLabel: kotlin.String? = null,
    activityLabel: kotlin.String? = null,
    availableLabel: kotlin.String? = null,
    availableCurrencyLabel: kotlin.String? = null
) = MasterCategoryRowViewState(
        identifier ?: this.identifier,
        type ?: this.type,
        categoryType ?: this.categoryType,
        categoryId ?: this.categoryId,
        name ?: this.name,
        displayAssignment ?: this.displayAssignment,
        activity ?: this.activity,
        available ?: this.available,
        canBeRemoved ?: this.canBeRemoved,
        canBeRenamed ?: this.canBeRenamed,
        canAddSubCategory ?: this.canAddSubCategory,
        isDraft ?: this.isDraft,
        assignedLabel ?: this.assignedLabel,
        activityLabel ?: this.activityLabel,
        availableLabel ?: this.availableLabel,
        availableCurrencyLabel ?: this.availableCurrencyLabel
)
