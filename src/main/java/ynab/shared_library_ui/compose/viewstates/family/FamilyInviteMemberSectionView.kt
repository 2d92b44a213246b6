/*
 * Renders a summary section with a header, the remaining invite count, body text and an optional
 * full-width button. All content comes from FamilyInviteMemberSectionViewState, and the button
 * click is the only interaction, passed straight to onClick.
 */
package ynab.shared_library_ui.compose.viewstates.family

import app.buttons.GreenButton
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ynab.sharedlibrary.v8.FamilyInviteMemberSectionViewState

@Composable
public fun FamilyInviteMemberSectionView(
    viewState: FamilyInviteMemberSectionViewState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = viewState.header,
                color = colorResource(AppColors.headerText),
                style = TextStyles.textStyle24Alt,
            )

            // The weighted spacer pushes the remaining invites text to the right edge. The row's
            // vertical centering lines up the two differently sized texts.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = viewState.remainingInvites,
                color = colorResource(AppColors.bodyText),
                style = TextStyles.textStyle13Alt,
            )
        }

        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = viewState.body,
            color = colorResource(AppColors.bodyText),
            style = TextStyles.textStyle16Alt,
        )

        // When buttonIsVisible is false, both the spacer and the button are omitted, so the body
        // text ends the section without a trailing gap.
        if(viewState.buttonIsVisible) {
            Spacer(modifier = Modifier.size(16.dp))

            GreenButton(
                buttonViewState = viewState.buttonText,
                onButtonClick = onClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
