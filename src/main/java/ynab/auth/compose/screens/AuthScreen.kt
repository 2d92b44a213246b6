/*
 * Renders two invite-acceptance screens with Jetpack Compose: a credentials form whose title,
 * subtitle, email prompt, button label and secondary actions switch on
 * viewState.useExistingAccount, and a path-selection screen with an existing-account card and a
 * new-account card. Neither screen keeps state other than its scroll position. Each tap, keystroke
 * or dialog choice becomes a ScreenAction or CardAction passed to onAction, and the caller must
 * send back a new view state before anything on screen changes. Error dialogs, helper alerts,
 * alert cards and the waiting content are composed after the main column, each only when its
 * nullable or boolean field allows it.
 */
package ynab.auth.compose.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.ButtonDefaults
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.ui.BannerText
import app.auth.ui.BrandLogo
import app.auth.ui.SsoSignInButtons
import app.auth.ui.TermsLegalText
import app.buttons.FilledIconButton
import app.buttons.TextIconButton
import app.compose.HostScreen
import app.invite.AuthErrorDialog
import app.invite.renderViewState
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import ynab.auth.StringResources
import ynab.auth.compose.dialogs.AuthErrorAction
import ynab.auth.compose.sections.SsoProvider
import ynab.auth.compose.textfields.EmailCredentialsFields
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import ui.banner.Banner
import ui.banner.BadgeType
import app.auth.ui.BannerBackground
import designsystem.Drawables
import icons.AppIcons
import icons.plusCircle
import icons.UserCircle
import ynab.auth.R
import ynab.shared_library_ui.compose.viewstates.AlertCard
import ynab.uicomponents.banner.BannerTheme
import ynab.uicomponents.banner.YnabBannerActionIndicatorType

/**
 * A stateless form: every control reports exactly one ScreenAction and shows only what viewState
 * holds. For example, typing "a" sends UpdatedEmail("a"), and the field shows "a" only after the
 * caller returns a viewState whose inviteeEmail is "a".
 */
@Composable
fun AuthScreen(
    viewState: AcceptInviteViewState,
    onAction: (ScreenAction) -> Unit,
    modifier: Modifier = Modifier,
) {

    // Remembered so the scroll offset survives the recomposition that each new viewState causes.
    val scrollState = rememberScrollState()

    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(start = AppSpacing.screenPadding(), end = AppSpacing.screenPadding(), bottom = AppSpacing.screenPadding())
            .verticalScroll(scrollState),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.Companion.height(AppSpacing.screenPadding()))
        BrandLogo()

        Spacer(modifier = Modifier.height(16.dp))

        // Title and subtitle based on whether they have an existing account
        val title = if (viewState.useExistingAccount) {
            // Both branches pass the same inviterName argument, so only the chosen string resource
            // differs between the two modes.
            stringResource(StringResources.inviteTitleExistingAccount, viewState.inviterName)
        } else {
            stringResource(StringResources.inviteTitleNewAccount, viewState.inviterName)
        }

        Text(
            text = title,
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.getTextStyle24
        )

        Spacer(modifier = Modifier.height(8.dp))

        // The subtitle is formatted with the inviter's email, not inviteeEmail, which fills the
        // credentials field below.
        val subtitle = if (viewState.useExistingAccount) {
            stringResource(
                StringResources.inviteSubtitleExistingAccount,
                viewState.inviterEmail
            )
        } else {
            stringResource(
                StringResources.inviteSubtitleNewAccount,
                viewState.inviterEmail
            )
        }

        Text(
            text = subtitle,
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.getTextStyle14Alt
        )

        Spacer(modifier = Modifier.height(24.dp))

        // Render the SSO buttons
        SsoSignInButtons(onClick = { provider ->
            when (provider) {
                // Both providers report sign-up actions even when useExistingAccount is true. The
                // SSO row looks and behaves the same in both modes.
                SsoProvider.Apple -> onAction(ScreenAction.PressedSignUpAppleButton)
                SsoProvider.Google -> onAction(ScreenAction.PressedSignUpGoogleButton)
            }
        })

        BannerText(modifier = Modifier.padding(vertical = 24.dp))

        // Render the email prompt if we are not using an existing account
        if (!viewState.useExistingAccount) {
            // This header appears only in new-account mode, so the credentials fields sit 16dp
            // lower than in existing-account mode.
            Text(
                text = stringResource(StringResources.emailFieldsHeader),
                color = colorResource(AppColors.textSecondary),
                textAlign = TextAlign.Center,
                style = TextStyles.getTextStyle14Alt
            )
            Spacer(modifier = Modifier.height(16.dp))
        }

        val email = viewState.inviteeEmail
        val password = viewState.inviteePassword

        // Render the email and password fields
        EmailCredentialsFields(
            email = email,
            password = password,
            onEmailChange = { onAction(ScreenAction.UpdatedEmail(it)) },
            onPasswordChange = { onAction(ScreenAction.UpdatedPassword(it)) },
            isNewPassword = true,
            modifier = Modifier.Companion.fillMaxWidth(),
            passwordImeAction = ImeAction.Done,
            keyboardActions = KeyboardActions(onDone = {
                onAction(ScreenAction.PressedSignUpEmailButton)
            }))

        // Spacer to push legal text and button to the bottom
        Spacer(modifier = Modifier.weight(1f))

        // This fixed gap keeps at least 16dp between the credentials fields and the legal text
        // whatever space the weighted spacer above takes.
        Spacer(modifier = Modifier.height(16.dp))

        // Render the Privacy Policy and Terms of Service
        TermsLegalText(
            onTermsOfServiceClick = { onAction(ScreenAction.PressedTermsOfService) },
            onPrivacyPolicyClick = { onAction(ScreenAction.PressedPrivacyPolicy) },
            modifier = Modifier.padding(vertical = 16.dp),
        )

        // Show the button depending on if the person has an existing account
        val primaryButtonText = stringResource(
            if (viewState.useExistingAccount) {
                // Only the label depends on the mode; the action the button sends does not.
                StringResources.logIn
            } else {
                StringResources.signUp
            }
        )
        // The button reports PressedSignUpEmailButton under both the log-in and sign-up labels, so
        // the handler can tell the two cases apart only through useExistingAccount. The button is
        // disabled while isSubmitEnabled is false.
        FilledIconButton(
            title = primaryButtonText,
            onClick = { onAction(ScreenAction.PressedSignUpEmailButton) },
            modifier = Modifier.fillMaxWidth(),
            enabled = viewState.isSubmitEnabled,
        )

        // Render the secondary buttons
        if (viewState.useExistingAccount) {
            Spacer(modifier = Modifier.height(8.dp))
            TextIconButton(
                title = stringResource(StringResources.forgotPassword),
                onClick = { onAction(ScreenAction.PressedForgotPasswordButton) },
                modifier = Modifier.fillMaxWidth(),
                contentPadding = ButtonDefaults.TextButtonContentPadding
            )
        } else {
            Spacer(modifier = Modifier.height(8.dp))
            // In new-account mode, a prompt and an inline log-in button replace forgot password.
            // PressedLogInButton is a separate action from the primary button's.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = stringResource(StringResources.logInPrompt),
                    color = colorResource(AppColors.textSecondary),
                    style = TextStyles.getTextStyle14Alt
                )
                TextIconButton(
                    title = stringResource(StringResources.logIn),
                    onClick = { onAction(ScreenAction.PressedLogInButton) },
                    contentPadding = ButtonDefaults.TextButtonContentPadding
                )
            }
        }
    }

    // Add screen modals if needed
    viewState.authError?.let {
        // Pressing a dialog button reports the chosen action. The dialog stays until
        // viewState.authError becomes null.
        AuthErrorDialog(
            viewState = it,
            onAction = {
                onAction(
                    when (it) {
                        // The when covers both AuthErrorAction cases and maps each dialog choice
                        // to a ScreenAction, so the dialog never calls the caller with its own
                        // action type.
                        AuthErrorAction.Dismissed -> ScreenAction.DismissedError
                        AuthErrorAction.PressedForgotPasswordButton -> ScreenAction.PressedForgotPasswordButton
                    }
                )
            }
        )
    }

    // Called on every composition with the helper state. Dismissals come back as
    // DismissedHelperAlert carrying the alert id, and button presses as PressedHelperAlertButton
    // carrying the id and the chosen action.
    renderViewState(
        viewState = viewState.acceptInviteHelperViewState,
        onDismiss = { onAction(ScreenAction.DismissedHelperAlert(it)) },
    ) { id, action ->
        onAction(ScreenAction.PressedHelperAlertButton(id, action))
    }

    // Loader
    if (viewState.isWaiting) {
        // Composed last, after the column and any dialog, and only while isWaiting is true.
        HostScreen()
    }
}

/**
 * A rounded tappable card with an icon beside a title and a description. Clip comes before
 * clickable, so the touch feedback is limited to the rounded shape. The icon has no content
 * description because the title text carries the meaning.
 */
@Composable
private fun ActionCard(icon: ImageVector, title: String, description: String, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.clip(RoundedCornerShape(AppSpacing.cornerRadius())).clickable { onClick() },
        color = colorResource(AppColors.cardBackground),
        contentColor = colorResource(AppColors.cardContent),
    ) {
        Row(modifier = Modifier.padding(PaddingValues(16.dp))) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = colorResource(AppColors.cardIcon),
            )
            Spacer(modifier = Modifier.width(8.dp))
            Column {
                Text(text = title, style = TextStyles.textStyle20)
                Spacer(modifier = Modifier.height(8.dp))
                Text(text = description, style = TextStyles.textStyle13Alt)
            }
        }
    }
}

@Composable
fun SelectInvitePathScreen(viewState: SelectInvitePathViewState, onAction: (CardAction) -> Unit, modifier: Modifier = Modifier) {
    val verticalScrollState = rememberScrollState()

    Column(
        modifier = modifier.fillMaxWidth().padding(start = AppSpacing.screenPadding(), end = AppSpacing.screenPadding()).verticalScroll(verticalScrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(Modifier.height(AppSpacing.screenPadding()))
        BannerBackground()
        Spacer(Modifier.height(24.dp))

        Text(
            text = stringResource(R.string.invite_path_title, viewState.inviterName),
            color = colorResource(AppColors.titleText),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle24,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The format arguments go in this order: invitee name, existing account email, inviter
        // name. Placeholders in invite_path_message are filled positionally in that order.
        Text(
            text = stringResource(
                R.string.invite_path_message,
                viewState.inviteeName,
                viewState.existingAccountEmail,
                viewState.inviterName,
            ),
            color = colorResource(AppColors.bodyText),
            textAlign = TextAlign.Start,
            style = TextStyles.textStyle16Alt,
        )
        Spacer(modifier = Modifier.height(32.dp))

        ActionCard(
            icon = AppIcons.UserCircle,
            title = stringResource(R.string.invite_path_existing_account_title),
            description = stringResource(R.string.invite_path_existing_account_description, viewState.inviterName),
            onClick = { onAction(CardAction.TappedExistingAccountOptionButton) },
        )
        BannerText(Modifier.padding(vertical = 16.dp))
        ActionCard(
            icon = AppIcons.plusCircle,
            title = stringResource(R.string.invite_path_new_account_title),
            description = stringResource(R.string.invite_path_new_account_description, viewState.inviterName),
            onClick = { onAction(CardAction.TappedNewAccountOptionButton) },
        )
        // The arguments are positional, so they must follow Banner's own parameter order. The
        // trailing lambda reports TappedHelpBanner.
        Banner(
            stringResource(R.string.invite_path_help_banner),
            BannerTheme.Standard,
            BadgeType.Image(Drawables.helpBanner),
            YnabBannerActionIndicatorType.Chevron,
            Modifier.padding(top = 24.dp),
            { onAction(CardAction.TappedHelpBanner) },
        )

        Spacer(Modifier.height(AppSpacing.screenPadding()))
    }

    // The alert card and the helper content are emitted after the scrolling column, not inside it.
    viewState.alertCardViewState?.let { alertCardViewState ->
        AlertCard(
            alertCardViewState,
            { onAction(CardAction.DismissedAlertCard(alertCardViewState.identifier)) },
            { identifier, actionDescriptor ->
                onAction(CardAction.TappedAlertCardButton(identifier, actionDescriptor))
            },
        )
    }

    // Helper alerts report the same CardAction types as the AlertCard above. A dismissal becomes
    // DismissedAlertCard with the helper id, so the handler can tell the two sources apart only by
    // identifier.
    renderViewState(
        viewState.acceptInviteHelperViewState,
        { onAction(CardAction.DismissedAlertCard(it)) },
    ) { identifier, actionDescriptor ->
        onAction(CardAction.TappedAlertCardButton(identifier, actionDescriptor))
    }
}
