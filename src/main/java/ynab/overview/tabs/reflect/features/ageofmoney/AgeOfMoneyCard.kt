/*
 * Lays out the age-of-money screen as one full-size, vertically scrolling column on the screen
 * background. The column holds an inset section with AgeOfMoneyContent for the given view state,
 * then a description card built from two string resources. Month taps go straight through to
 * AgeOfMoneyContent, and the card keeps no state of its own.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.reflection.ui.ReflectionDescriptionCard
import app.ui.insetcolumn.YnabInsetColumn
import ynab.app.StringIds2
import java.time.YearMonth

@Composable
fun AgeOfMoneyCard(
    cardViewState: AgeOfMoneyViewState,
    onMonthTapped: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Padding comes after verticalScroll, so the 16dp top and bottom space scrolls with the
    // content instead of staying fixed at the viewport edges.
    Column(
        modifier =
            modifier
                .fillMaxSize()
                .background(color = colorResource(AppColors.screenBackground))
                .verticalScroll(rememberScrollState())
                .padding(vertical = 16.dp),
    ) {
        // The caller's modifier styles only the outer column, and this section gets its own test
        // tag.
        YnabInsetColumn(
            modifier = Modifier.testTag("age-of-money-details-card"),
        ) {
            AgeOfMoneyContent(cardViewState, onMonthTapped)
        }

        Spacer(modifier = Modifier.height(24.dp))

        ReflectionDescriptionCard(
            title = stringResource(StringIds2.ageOfMoneyDescriptionTitle),
            description = stringResource(StringIds2.ageOfMoneyDescription),
        )
    }
}
