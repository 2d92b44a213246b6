/*
 * Shows the billing flow by collecting the view model's billing state and rendering one screen per
 * state inside an AnimatedContent, so each state change animates. Offer states pick a
 * plan-selection or scaffold screen and may stack a warning dialog over it, and user actions go
 * back to the view model with the activity passed along. The transition helpers pick a fade-only
 * swap when a warning dialog opens or closes, and the scale-in entrance otherwise. The loading,
 * message and support-page helpers at the end are small building blocks for these and other
 * screens.
 */
package ynab.billing.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.net.toUri
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.keys.TextStyles as AppTypography
import app.keys.AppColors as ColorIds
import timber.log.Timber
import ynab.billing.BillingViewModel
import ynab.billing.ResourceIds
import ynab.billing.data.BillingState

@Composable
internal fun BillingScreen(
    viewModel: BillingViewModel,
    activity: Activity,
    restart: () -> Unit,
    modifier: Modifier = Modifier
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so state
    // changes while the screen is stopped are seen on return as the latest value.
    val billingState by viewModel.getBillingState().collectAsStateWithLifecycle()

    // Each new billingState value becomes the target state, and transitionFor picks the animation
    // from the old and new values.
    AnimatedContent(
        targetState = billingState,
        transitionSpec = ::transitionFor,
        label = "BillingScreen animated content"
    ) { state ->
        when (state) {
            is BillingState.BillingNotAvailable,
            is BillingState.ProductsNotAvailable,
            -> BillingFailureScreen(
                retry = viewModel::startBillingConnection,
                contactSupport = { viewModel.onSupportClicked(activity) },
                dismiss = activity::finish,
                modifier = modifier
            )
            is BillingState.Offer -> {
                // The inner when picks the screen for each Offer subtype, and the check after it
                // draws the active-subscription dialog over whichever screen was chosen.
                when (state) {
                    is BillingState.Offer.Signup -> BillingScreen(
                        state = state,
                        productClick = { plan -> viewModel.launchSignupPurchase(plan, activity) },
                        logOutClick = { viewModel.onCloseClicked(activity) },
                        supportClick = { viewModel.onSupportClicked(activity) },
                        modifier = modifier,
                    )
                    is BillingState.Offer.SignupWithoutTrial -> {
                        PlanSelectionScreen(
                            state = state,
                            buttonTextId = ResourceIds.SubHeaderWithoutTrial,
                            productClick = { plan -> viewModel.launchSignupPurchase(plan, activity) },
                            supportClick = { viewModel.onSupportClicked(activity) },
                            logOutClick = { viewModel.onCloseClicked(activity) },
                            modifier = modifier,
                        )

                        // Dismissing this dialog calls clearSignupWithoutTrial, which the view
                        // model handles, rather than only hiding the dialog.
                        if (state.showTrialWarningDialog) {
                            ContactSupportDialog(
                                onDismissRequest = viewModel::clearSignupWithoutTrial,
                                onSupportClicked = { viewModel.onSupportClicked(activity) },
                            )
                        }
                    }
                    is BillingState.Offer.Expiration -> PlanSelectionScreen(
                        state = state,
                        buttonTextId = ResourceIds.SubHeaderCurrentPlanExpired,
                        productClick = { plan -> viewModel.launchSignupPurchase(plan, activity) },
                        supportClick = { viewModel.onSupportClicked(activity) },
                        logOutClick = { viewModel.onCloseClicked(activity) },
                        modifier = modifier,
                    )
                    is BillingState.Offer.ChangePlan -> BillingScaffold(
                        state = state,
                        buttonTextRes = ResourceIds.SubHeaderWithoutTrial,
                        productClick = { plan -> viewModel.launchChangePlanPurchase(plan, activity) },
                        supportClick = { viewModel.onSupportClicked(activity) },
                        closeClick = activity::finish,
                    )
                }

                // The skip action asks the view model to show loading. It is hidden for
                // Expiration, so an expired plan leaves only log out or support.
                if (state.showActiveSubWarningDialog) {
                    LogOutDialog(
                        logOut = { viewModel.onCloseClicked(activity) },
                        navigateToSupport = { viewModel.onSupportClicked(activity) },
                        skip = { viewModel.showLoading() },
                        showSkip = state !is BillingState.Offer.Expiration,
                    )
                }
            }
            BillingState.Loading -> Loading(modifier)
            // Restart and Finish draw nothing. They call restart() or activity.finish() from
            // inside the content lambda when that state is composed.
            BillingState.Restart -> restart()
            BillingState.Finish -> activity.finish()
            // This reuses the failure screen with update-specific text, and its retry button
            // starts the billing connection again.
            BillingState.PlayStoreUpdateNeeded -> BillingFailureScreen(
                retry = viewModel::startBillingConnection,
                dismiss = activity::finish,
                contactSupport = { viewModel.onSupportClicked(activity) },
                modifier = modifier,
                subHeaderTextRes = ResourceIds.ErrorPlayStoreNotUpToDateSubHeaderText,
                primaryButtonTextRes = ResourceIds.ErrorPlayStoreUpdate,
                content = ErrorScreenComposables.errorScreenLambda,
            )
            // The only action after a started trial is closing, which finishes the activity.
            BillingState.TrialStarted -> BillingScaffold(
                onCloseClick = activity::finish,
            )
        }
    }
}

// Transitions that open or close a warning dialog swap content without the scale-in entrance.
private fun transitionFor(state: AnimatedContentTransitionScope<BillingState>): ContentTransform {
    val initialState = state.initialState
    val targetState = state.targetState

    // The first check looks at the state being left, so closing the trial warning dialog fades.
    // The second looks at the state being entered, so opening the active-subscription dialog
    // fades. For example, going from SignupWithoutTrial with the dialog shown to Loading gives
    // fadeTransition.
    return when {
        (initialState is BillingState.Offer.SignupWithoutTrial &&
                initialState.showTrialWarningDialog) ||
                (targetState is BillingState.Offer &&
                        targetState.showActiveSubWarningDialog) -> fadeTransition()
        else -> forwardTransition()
    }
}

/**
 * The old content fades out over 90 ms. The new content waits 90 ms, then fades in and grows from
 * 92% to full size over 220 ms, so the two barely overlap.
 */
private fun forwardTransition() = fadeIn(
    animationSpec = tween(durationMillis = 220, delayMillis = 90)
).plus(scaleIn(initialScale = 0.92f, animationSpec = tween(220, delayMillis = 90)))
    .togetherWith(fadeOut(animationSpec = tween(durationMillis = 90)))

/**
 * The new content appears at once with a 0 ms fade-in while the old content fades out over 90 ms,
 * so the screen under a dialog does not seem to re-enter.
 */
private fun fadeTransition() = fadeIn(animationSpec = tween(0))
    .togetherWith(fadeOut(animationSpec = tween(90)))

/**
 * Gives outside callers access to the private openSupportPage.
 */
fun showSupportPage(context: Context) = openSupportPage(context)

@Composable
fun Loading(modifier: Modifier = Modifier) {
    LoadingContent(modifier = modifier)
}

@Composable
fun BillingMessage(
    @StringRes title: Int,
    @StringRes message: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center,
    textStyle: TextStyle = AppTypography.textStyle16Alt,
) {
    // The caller's modifier sets the column's position, and the column always fills the width so
    // the centered text aligns across the screen.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The text colour from resources is merged over textStyle, so it replaces any colour in
        // the passed style.
        Text(
            text = stringResource(title),
            modifier = Modifier.fillMaxWidth(),
            style = textStyle.merge(TextStyle(color = colorResource(ColorIds.textPrimary))),
            textAlign = textAlign
        )

        Spacer(Modifier.size(16.dp))

        // The message always uses the Title3 style with the secondary colour, whatever textStyle
        // is passed.
        Text(
            text = stringResource(message),
            modifier = Modifier.fillMaxWidth(),
            style = AppTypography.textStyleTitle3.merge(TextStyle(color = colorResource(ColorIds.textSecondary))),
            textAlign = textAlign
        )
    }
}

@Composable
private fun LoadingContent(modifier: Modifier = Modifier) {
    // The Box always fills the screen, but the modifier goes to the indicator. With the Box's
    // default top-start alignment, the indicator stays at the top-left unless the caller's
    // modifier places it.
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(
            modifier = modifier,
            color = colorResource(ColorIds.progressIndicator)
        )
    }
}

/**
 * Opens a fixed help page with an ACTION_VIEW intent, so whichever app handles web links shows it.
 */
private fun openSupportPage(context: Context) {
    try {
        context.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                "https://support.google.com/googleplay/answer/113412".toUri()
            )
        )
    } catch (e: android.content.ActivityNotFoundException) {
        // If no app can handle the intent, the error is only logged and the user sees nothing
        // happen.
        Timber.e(e)
    }
}
