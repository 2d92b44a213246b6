/*
 * Turns TargetDetailsDataV2 into display-ready target progress. Text fields are copied, impact
 * message pieces become HighlightedTextPart values, and three amounts are formatted into
 * label/value rows. The constructor takes a percentage and on-track flag but keeps only the
 * progress state and message theme derived from them.
 */
package app.budget.warning

import app.highlight.HighlightedTextPart
import app.currency.CurrencyFormatter
import ynab.sharedlibrary.v8.TargetDetailsDataV2
import ynab.uicomponents.impactmessages.YnabImpactMessageTheme

class TargetProgressViewState(
    val contentSuperTitle: String?,
    percentComplete: Int,
    onTrack: Boolean,
    val progressMessageParts: List<HighlightedTextPart>,
    val contentTitle: String,
    val contentSubtitle: String,
    val progressBreakdownRows: List<ProgressRowViewState>,
    val progressRemainingRow: ProgressRowViewState,
) {
    /**
     * percentComplete and onTrack are not kept as properties; only this combined state and the
     * theme survive construction.
     */
    val progressState = ProgressState.create(percentComplete, onTrack)
    /**
     * Off-track progress switches the impact message to the Warning theme.
     */
    val impactTheme = if (onTrack) YnabImpactMessageTheme.Positive else YnabImpactMessageTheme.Warning

    data class ProgressRowViewState(val label: String, val value: String)

    companion object TargetProgressViewStateFactory {
        fun create(
            amountFormatter: CurrencyFormatter,
            targetDetails: TargetDetailsDataV2,
        ): TargetProgressViewState {
            return TargetProgressViewState(
                contentSuperTitle = targetDetails.superTitle.takeIf { it.isNotBlank() },
                percentComplete = targetDetails.fundedPercentage.toInt(),
                onTrack = targetDetails.isOnTrack,
                progressMessageParts = targetDetails.impactMessage.map {
                    // Each impact message piece keeps its text and its highlighted flag, in the
                    // same order.
                    HighlightedTextPart(it.content, it.highlighted)
                },
                contentTitle = targetDetails.title,
                contentSubtitle = targetDetails.subtitle,
                progressBreakdownRows = listOf(
                    ProgressRowViewState(
                        label = targetDetails.totalNeededLabel,
                        value = amountFormatter.formatUnscaled(targetDetails.totalNeededValue),
                    ),
                    ProgressRowViewState(
                        label = targetDetails.fundedLabel,
                        value = amountFormatter.formatUnscaled(targetDetails.fundedValue),
                    ),
                ),
                progressRemainingRow = ProgressRowViewState(
                    label = targetDetails.remainingLabel,
                    value = amountFormatter.formatUnscaled(targetDetails.remainingValue),
                ),
            )
        }
    }
}
