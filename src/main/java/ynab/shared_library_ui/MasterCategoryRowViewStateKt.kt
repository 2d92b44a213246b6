/*
 * Builds descriptions of a master category row from string resources. With amounts, the text holds
 * the name plus the formatted assignment and available amounts; without them, describeRowName
 * supplies the name alone.
 */
package ynab.shared_library_ui

import android.content.Context
import ynab.sharedlibrary.v8.MasterCategoryRowViewState

fun describeRow(
    state: MasterCategoryRowViewState,
    context: Context,
    includeAmounts: Boolean,
): String = if (includeAmounts) {
    context.getString(
        R.string.category_spr_pd_setaside_btn_content_description,
        state.name,
        state.displayAssignment.formattedAmount,
        state.available.formattedAmount,
    )
} else {
    describeRowName(state, context)
}

fun describeRowName(state: MasterCategoryRowViewState, context: Context): String =
    context.getString(R.string.category_spr_add_btn_content_description, state.name)
