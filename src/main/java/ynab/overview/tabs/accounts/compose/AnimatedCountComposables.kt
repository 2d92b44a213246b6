/*
 * Supplies a composable lambda for animated content that shows an integer count as text. The same
 * count also fills a pluralised accessibility description, so screen readers hear a full phrase.
 */
package ynab.overview.tabs.accounts.compose

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.contentDescription
import app.keys.AppColors
import app.keys.TextStyles
import ynab.app.ArrayIds

object AnimatedCountComposables {
    val animatedCountLambda: @Composable AnimatedContentScope.(Int) -> Unit = composableLambdaInstance(
        1489436212,
        false,
        @Composable fun AnimatedContentScope.(targetState: Int) {
            // The plural resource picks its wording form from targetState. String.format then puts
            // the number into that form's placeholder, so in English a count of 1 picks the
            // singular form and any other count the plural one.
            val stateCount = String.format(pluralStringResource(ArrayIds.countDescription, targetState), targetState)
            // The visible text is only the digits, while the semantics modifier sets the spoken
            // description to the formatted phrase.
            Text(text = targetState.toString(), modifier = Modifier.semantics { update(stateCount) }, color = colorResource(AppColors.countText), style = TextStyles.textStyle20Alt2)
        },
    ) as @Composable AnimatedContentScope.(Int) -> Unit

    // Sets the formatted count as the accessibility description of the text
    private fun SemanticsPropertyReceiver.update(stateCount: String) {
        contentDescription = stateCount
    }
}
