package ynab.overview.tabs.reflect.features.networth

import androidx.compose.foundation.layout.i_2
import androidx.compose.runtime.Composable

/**
 * Card previews over sample states. The empty lambdas make the card's callback do nothing.
 */
object NetWorthPreviews {

    val placeholderContent = @Composable {}

    val monthPreviewFirst: @Composable i_2.() -> Unit = {
        NetWorthCard(firstSampleState, {})
    }

    val monthPreviewSecond: @Composable i_2.() -> Unit = {
        NetWorthCard(secondSampleState, {})
    }

    val monthPreviewThird: @Composable i_2.() -> Unit = {
        NetWorthCard(thirdSampleState, {})
    }

    val monthPreviewFourth: @Composable i_2.() -> Unit = {
        NetWorthCard(fourthSampleState, {})
    }

    val monthPreviewFifth: @Composable i_2.() -> Unit = {
        NetWorthCard(fifthSampleState, {})
    }

    val monthPreviewSixth: @Composable i_2.() -> Unit = {
        NetWorthCard(sixthSampleState, {})
    }

    val monthPreviewSeventh: @Composable i_2.() -> Unit = {
        NetWorthCard(ViewState2.Loading, {})
    }

    /**
     * Uses seventhSampleState because the seventh preview shows Loading, which needs no sample.
     */
    val monthPreviewEighth: @Composable i_2.() -> Unit = {
        NetWorthCard(seventhSampleState, {})
    }
}
