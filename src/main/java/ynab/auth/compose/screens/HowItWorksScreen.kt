/*
 * Shows either a streamed video or, when showVideo is false, an embedded web page, with a
 * description and a continue button below it. The video player's playback callback drives
 * isVideoPlaying, which hides the text and button while the video runs and sends the first
 * playback to onAction once. The web page path keeps its own loading and error flags. A
 * LoadingStateWebViewClient flips those flags from WebView callbacks, so Compose switches between
 * a spinner, an error with a link, and the page.
 */
package ynab.auth.compose.screens

import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.buttons.FilledIconButton
import icons.ArrowRight
import icons.Icons
import app.keys.AppColors
import app.keys.AppSpacing
import app.keys.TextStyles
import app.keys.ThemeColors
import ynab.auth.R
import ynab.uicomponents.video.YnabVideoPlayer

@Composable
fun HowItWorksScreen(showVideo: Boolean, onAction: (WelcomeAction) -> Unit, modifier: Modifier = Modifier) {
    // Set by the player's callback. While true, the description and button are hidden, and a
    // change restarts the effect below.
    var isVideoPlaying by remember { mutableStateOf(false) }
    // Latch that turns true on the first playback and is never reset while this screen stays
    // composed.
    var preventPlaybackAction by remember { mutableStateOf(false) }

    // Reports the first playback of the video only once.
    LaunchedEffect(isVideoPlaying) {
        // Trace: play sets true and reports, pause sets false and does nothing, and a second play
        // finds the latch set and skips the report.
        if (isVideoPlaying && !preventPlaybackAction) {
            preventPlaybackAction = true
            onAction(WelcomeAction.StartedVideoPlayback)
        }
    }

    Column(modifier = modifier.fillMaxSize().padding(AppSpacing.screenPadding())) {
        if (showVideo) {
            AnimatedVisibility(visible = !isVideoPlaying, content = LogInComposables.animatedVisibilityContent)
            // weight(1f) gives the player all the height left after the text and button, which
            // keeps those at the bottom of the column.
            YnabVideoPlayer(
                "https://videos.example/how-it-works/manifest/video.mpd",
                "application/dash+xml",
                Modifier.fillMaxWidth().weight(1f),
                { isVideoPlaying = it },
            )
        } else {
            // Takes the same weighted space the player would use.
            LoadingWebView(Modifier.fillMaxWidth().weight(1f))
        }
        // In the web page branch nothing changes isVideoPlaying, so the text and button always
        // show there.
        AnimatedVisibility(visible = !isVideoPlaying) {
            Column {
                Spacer(Modifier.height(16.dp))
                Text(
                    text = stringResource(R.string.how_it_works_description),
                    color = ThemeColors.text,
                    style = TextStyles.body,
                )
                Spacer(Modifier.height(16.dp))
                // Unlike playback, this reports on every press.
                FilledIconButton(
                    stringResource(R.string.how_it_works_continue),
                    { onAction(WelcomeAction.PressedGetStartedButton) },
                    Modifier.align(Alignment.End),
                    Icons.ArrowRight,
                )
            }
        }
    }
}

@Composable
private fun LoadingWebView(modifier: Modifier = Modifier) {
    // The same address is loaded in the view and offered as the fallback link.
    val url = "https://www.app.example/the-four-rules?isolated"
    // Passed as state holders rather than values, so the client's writes from WebView callbacks
    // cause recomposition here.
    val showProgressIndicator = remember { mutableStateOf(true) }
    val showLoadingError = remember { mutableStateOf(false) }

    // The AndroidView factory runs once, so the page is requested once and keeps the same client
    // for the life of the view.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // The client only ever clears the spinner and only ever sets the error, clearing the
        // spinner in the same step, so the spinner and the error are never shown together.
        if (showProgressIndicator.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                color = colorResource(AppColors.progressIndicator),
            )
        }
        if (showLoadingError.value) {
            val context = LocalContext.current
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = stringResource(R.string.how_it_works_loading_error),
                    color = ThemeColors.text,
                    style = TextStyles.body,
                )
                // Opens the page outside the app with an ACTION_VIEW intent, using the context
                // captured above.
                ClickableText(
                    text = AnnotatedString(url),
                    style = TextStyles.body.copy(color = ThemeColors.link, textDecoration = TextDecoration.Underline),
                    onClick = { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url))) },
                )
            }
        }
        // The web view stays hidden while the page is loading or failed to load.
        AndroidView(
            factory = { context ->
                val view = WebView(context)
                view.webViewClient = LoadingStateWebViewClient(showProgressIndicator, showLoadingError)
                view.settings
                view.loadUrl(url)
                view
            },
            modifier = Modifier
                .fillMaxHeight(if (!showProgressIndicator.value && !showLoadingError.value) 1f else 0f)
                .alpha(if (showProgressIndicator.value || showLoadingError.value) 0f else 1f),
        )
    }
}
