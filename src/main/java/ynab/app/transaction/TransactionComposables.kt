package ynab.app.transaction

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import icons.Icons
import icons.RemoveGeo
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import androidx.compose.ui.unit.dp
import ynab.app.StringIds

internal object TransactionComposables {

    /**
     * Passes 40 dp to Modifier.size. The description string and tint colour are resolved each time
     * this lambda composes, not once.
     */
    val iconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.RemoveGeo,
            contentDescription = stringResource(StringIds.removeGeoDescription),
            modifier = Modifier.size(40.dp),
            tint = colorResource(AppColors.geoIconTint)
        )
    }
}
