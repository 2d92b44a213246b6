package ynab.shared_library_ui

import android.content.Context
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

/**
 * With includeAmounts, the description gives the name plus the assigned and available amounts.
 * Otherwise it gives the name only.
 */
fun MasterCategoryRowViewState.describeRow(
    context: Context,
    includeAmounts: Boolean,
): String = if (includeAmounts) {
    context.getString(
        R.string.category_spr_pd_setaside_btn_content_description,
        this.name,
        this.displayAssignment.formattedAmount,
        this.available.formattedAmount,
    )
} else {
    this.describeRowName(context)
}

fun MasterCategoryRowViewState.describeRowName(context: Context): String =
    context.getString(R.string.category_spr_add_btn_content_description, this.name)
