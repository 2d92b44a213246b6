/*
 * Draws a group's title as a full-width band with its own background colour. The name sits
 * vertically centred at the start edge. It reads only the group's name and has no click handling.
 */
package ynab.focusedviews.editview.uicomponents

import app.keys.AppColors
import app.keys.TextStyles

import androidx.compose.ui.res.colorResource

import androidx.compose.ui.unit.dp

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
internal fun GroupHeader(
    viewState: EditViewGroupViewState,
    modifier: Modifier = Modifier,
) {
    // heightIn sets only a minimum, so a larger font can make the header taller than 40 dp.
    Box(
        modifier = modifier
            .heightIn(min = 40.dp)
            .fillMaxWidth()
            .background(color = colorResource(AppColors.groupHeaderBackground)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // The padding is on the Text, not the Box, so the background still spans the full width.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = viewState.name,
            style = TextStyles.textStyle14Alt2,
            color = colorResource(AppColors.groupHeaderText),
        )
    }
}
