/*
 * Shows a signup offer's title and subtitle above its billing summary, with a 16.dp gap between
 * them.
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ynab.billing.data.BillingState

/**
 * Renders the title, subtitle and billing summary of a signup state.
 */
@Composable
fun SummaryCard(
    state: BillingState.Offer.Signup,
    modifier: Modifier = Modifier.Companion,
) {
    Column(
        modifier = modifier,
    ) {
        BillingMessage(
            title = state.title,
            message = state.subtitle,
        )

        Spacer(
            modifier = Modifier.Companion.height(16.dp),
        )

        // The whole signup state is passed on, so the summary reads its own fields from the same
        // state.
        BillingSummary(
            state = state,
        )
    }
}
