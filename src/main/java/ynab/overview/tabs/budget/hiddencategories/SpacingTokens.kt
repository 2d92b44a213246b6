/*
 * Shared spacing value, used as the checkbox's end padding in CategoryRow.
 */
package ynab.overview.tabs.budget.hiddencategories

import androidx.compose.ui.unit.dp

val spacing = 8.dp
