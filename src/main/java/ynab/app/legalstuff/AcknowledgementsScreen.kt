package ynab.app.legalstuff

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import ynab.app.R
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.settings.items.SettingsTextRow

/** The acknowledgements screen: its title and the open-source libraries the app is built with, one a line. */
@Composable
fun AcknowledgementsScreen() {
    Column(
        Modifier.fillMaxSize()
            .background(colorResource(AppColors.background))
            .padding(vertical = 16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        SettingsTextRow(stringResource(UiStringIds.acknowledgements))
        stringArrayResource(R.array.acknowledgedLibraries).forEach {
            Text(it, Modifier.padding(horizontal = 16.dp, vertical = 6.dp), colorResource(AppColors.primaryText))
        }
    }
}
