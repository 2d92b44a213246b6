/*
 * Holds Compose preview lambdas that draw NetWorthCard inside a ColumnScope. Each one uses a fixed
 * sample state and a no-op callback. placeholderContent draws nothing.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

object NetWorthPreviews {

    val placeholderContent = @Composable {}

    val monthPreviewFirst: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(firstSampleState, {})
    }

    val monthPreviewSecond: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(secondSampleState, {})
    }

    val monthPreviewThird: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(thirdSampleState, {})
    }

    val monthPreviewFourth: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(fourthSampleState, {})
    }

    val monthPreviewFifth: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(fifthSampleState, {})
    }

    val monthPreviewSixth: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(sixthSampleState, {})
    }

    /**
     * This preview shows the Loading state, so from here on the preview numbers no longer match
     * the sample state names.
     */
    val monthPreviewSeventh: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(ViewState2.Loading, {})
    }

    /**
     * The eighth preview draws seventhSampleState.
     */
    val monthPreviewEighth: @Composable ColumnScope.() -> Unit = {
        NetWorthCard(seventhSampleState, {})
    }
}
