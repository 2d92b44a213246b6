/*
 * Fills the age-of-money details screen's content slot with a section header chosen by state.
 * Loading shows the header with an empty title. Available data shows the resolved title.
 * NoDataAvailable leaves the slot empty.
 */
package ynab.overview.tabs.reflect.features.ageofmoney

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import components.InteriorHeader
import components.StandardBodyText

import theme.ThemeIcons

import ynab.app.Strings

@Composable
fun AgeOfMoneyContent(
    viewState: AgeOfMoneyViewState,
    modifier: Modifier = Modifier
) {
    AgeOfMoneyDetailsScreen(
        viewState = viewState,
        null,
        modifier = modifier,
        content = {
            when (viewState) {
                is AgeOfMoneyViewState.Loading -> SectionHeader(
                    interiorHeader = stringResource(Strings.ageOfMoney),
                    title = ""
                )
                is AgeOfMoneyViewState.DataAvailable -> SectionHeader(
                    interiorHeader = stringResource(Strings.ageOfMoney),
                    title = viewState.title.resolveComposable()
                )
                // Matched by equality rather than by type, and it renders nothing.
                AgeOfMoneyViewState.NoDataAvailable -> {}
            }
        }
    )
}

/**
 * Stacks the icon header, a centered title and a 20dp gap below them. Both text rows have 16dp
 * horizontal padding.
 */
@Composable
private fun SectionHeader(
    interiorHeader: String,
    title: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
    ) {
        InteriorHeader(
            ThemeIcons.ageOfMoney,
            modifier = Modifier.padding(horizontal = 16.dp),
            text = interiorHeader
        )
        StandardBodyText(
            null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(horizontal = 16.dp),
            text = title,
            textAlign = TextAlign.Center
        )
        Spacer(
            modifier = Modifier.height(20.dp)
        )
    }
}
