/*
 * Draws a full-screen page whose content depends on the view state. Owners see a header image,
 * three text blocks and an enabled button that calls onFreshStart. Non-owners see the header, the
 * title, a callout and the same button disabled. Initializing shows only HostScreen. The caller
 * owns the state, and this screen only reads its flags and forwards the callbacks.
 */
package ynab.app.freshstart

import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import app.buttons.FilledIconButton
import app.buttons.secondaryButtonColors
import evvinia.callout
import app.alertdialogs.showSingleButtonDialog
import app.compose.HostScreen
import ynab.app.StringIds
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme
import ynab.app.freshstart.FreshStartViewState.ForNonOwner
import ynab.app.freshstart.FreshStartViewState.ForOwner
import ynab.app.freshstart.FreshStartViewState.Initializing
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
internal fun FreshStartScreen(
	viewState: FreshStartViewState,
	onFreshStart: () -> Unit,
	onDismissAlert: () -> Unit,
	modifier: Modifier = Modifier,
) {
	// Padding is applied after background, so the 16dp margin is painted in the background color
	// too.
	Box(
		modifier = modifier
			.fillMaxSize()
			.background(colorResource(AppColors.background))
			.padding(16.dp),
	) {
		// The when has no else branch because the sealed interface makes it exhaustive, so a new
		// state subtype forces a branch here.
		when (viewState) {
			is ForOwner -> ShowOwnerContent(viewState, onFreshStart, onDismissAlert)
			ForNonOwner -> ShowNonOwnerContent()
			is Initializing -> HostScreen()
		}
	}
}

@Composable
private fun ShowErrorAlert(
	onDismissAlert: () -> Unit,
) {
	val title = stringResource(StringIds.alertTitleString)
	val message = stringResource(UiStringIds.alertMessage)
	// Confirm and dismiss both end in onDismissAlert. Keying remember on that callback keeps each
	// lambda instance stable until the callback changes.
	val acknowledge = remember(onDismissAlert) {
		{
			onDismissAlert()
		}
	}
	val dismiss = remember(onDismissAlert) {
		{
			onDismissAlert()
		}
	}

	showSingleButtonDialog(
		title = title,
		text = message,
		confirmButtonText = stringResource(UiStringIds.ok),
		onConfirmRequest = acknowledge,
		onDismissRequest = dismiss,
	)
}

@Composable
private fun ShowOwnerContent(
	viewState: ForOwner,
	onFreshStart: () -> Unit,
	onDismissAlert: () -> Unit,
) {
	Column(
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		ShowHeaderIcon()
		ShowText(text = stringResource(StringIds.titleString))
		ShowText(text = stringResource(StringIds.subtitleString))
		ShowText(
			text = stringResource(StringIds.bodyString),
			style = TextStyles.textStyle14
		)
		// The weighted spacer takes the height the other children leave over, which pushes the
		// button to the bottom.
		Spacer(modifier = Modifier.weight(1f))
		ShowActionButton(
			enabled = true,
			onClick = onFreshStart,
		)
	}

	// The dialog is composed on every recomposition while showErrorAlert is true, so it stays
	// until the caller clears that flag.
	if (viewState.showErrorAlert) {
		ShowErrorAlert(
			onDismissAlert = onDismissAlert
		)
	}

	// This can appear together with the error dialog. Being emitted after the column, it stacks
	// over it inside the parent Box.
	if (viewState.waiting) {
		HostScreen(title = stringResource(StringIds.loadingString))
	}
}

@Composable
private fun ShowNonOwnerContent() {
	Column(
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		ShowHeaderIcon()
		ShowText(text = stringResource(StringIds.titleString))
		// Matches the 16dp gap that ShowText puts above each text.
		Spacer(
			modifier = Modifier.height(16.dp)
		)
		ShowSubtleCallout()
		Spacer(modifier = Modifier.weight(1f))
		// The same button appears in a disabled state with a no-op click, so the layout matches
		// the owner page.
		ShowActionButton(
			enabled = false,
			onClick = {},
		)
	}
}

@Composable
private fun ShowActionButton(
	enabled: Boolean,
	onClick: () -> Unit,
) {
	FilledIconButton(
		title = stringResource(StringIds.buttonString),
		onClick = onClick,
		modifier = Modifier.fillMaxWidth(),
		enabled = enabled,
		colors = secondaryButtonColors()
	)
}

@Composable
private fun ShowHeaderIcon() {
	// A null content description leaves the image out of accessibility announcements.
	Image(
		painter = painterResource(DrawableResources.headerIcon),
		contentDescription = null,
	)
}

/**
 * Most texts use textStyle16. Only the owner body passes textStyle14.
 */
@Composable
private fun ShowText(
	text: String,
	style: TextStyle = TextStyles.textStyle16,
) {
	Text(
		text = text,
		modifier = Modifier.padding(top = 16.dp),
		style = style,
		color = colorResource(AppColors.textPrimary)
	)
}

@Composable
private fun ShowSubtleCallout() {
	return callout(
		theme = CalloutTheme.Subtle,
		layout = CalloutLayout.Horizontal,
		role = CalloutRole.Primary,
		body = stringResource(StringIds.calloutString),
	)
}
