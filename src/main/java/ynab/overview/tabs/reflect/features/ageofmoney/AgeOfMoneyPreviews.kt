package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

/**
 * Each preview lambda is held once in a val, so the same instance is reused on every composition.
 * Together they cover six sample data states plus Loading and NoDataAvailable, each passing null
 * as the second argument of AgeOfMoneyDetailsScreen; emptyContent stands in where a slot must draw
 * nothing.
 */
object AgeOfMoneyPreviews {
    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewOne: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateFullYear, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewTwo: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateAugust, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewThree: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateSeptember, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewFour: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateSeptemberEnd, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewFive: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateJuly, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewSix: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = sampleStateDecember, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewSeven: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = AgeOfMoneyViewState.Loading, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda.
     */
    val previewEight: @Composable ColumnScope.() -> Unit = @Composable { AgeOfMoneyDetailsScreen(viewState = AgeOfMoneyViewState.NoDataAvailable, null) }

    /**
     * Wrapper to give the compiler a stable composable lambda that draws nothing.
     */
    val emptyContent: @Composable () -> Unit = { }
}
