/*
 * Plays a remote video in Compose by wrapping an ExoPlayer inside a Media3 PlayerView. The player
 * is created once per composition and loaded again whenever the URL or MIME type changes. It is
 * released when the composable leaves composition. onPlayingChanged is called from two places: the
 * custom play/pause click handler and the listener that fires when playback ends. In preview and
 * inspection mode a bordered placeholder with a message is drawn instead of a player.
 */
package ynab.uicomponents.video

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.keys.TextStyles
import app.keys.ThemeColors

@SuppressLint("UnsafeOptInUsageError")
@Composable
public fun YnabVideoPlayer(
  videoUrl: String,
  mimeType: String,
  modifier: Modifier = Modifier,
  onPlayingChanged: (Boolean) -> Unit = {},
) {
  // Previews get the placeholder in the else branch instead of a real player.
  if (!LocalInspectionMode.current) {
    val context = LocalContext.current
    // remember has no key, so one player lives for as long as this call stays in composition. The
    // 5000 ms increments set how far the rewind and fast-forward buttons jump, and passing true
    // with the audio attributes lets ExoPlayer handle audio focus.
    val player = remember {
      ExoPlayer.Builder(context)
        .setSeekForwardIncrementMs(5000)
        .setSeekBackIncrementMs(5000)
        .setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build(), true)
        .build().also {
          it.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
              super.onPlaybackStateChanged(state)

              // Pausing at the end clears play-when-ready, and the caller is told playback
              // stopped.
              if (state == Player.STATE_ENDED) {
                it.pause()
                onPlayingChanged(false)
              }
            }
          })
        }
    }

    // Keyed on Unit, so it is set up only once, and the player's resources are freed when the
    // composable is disposed.
    DisposableEffect(Unit) {
      onDispose { player.release() }
    }

    // Runs again only when videoUrl or mimeType changes, replacing the media item. prepare starts
    // loading, but playback waits for the play button.
    LaunchedEffect(videoUrl, mimeType) {
      player.setMediaItem(
        MediaItem.Builder()
          .setUri(videoUrl)
          .setMimeType(mimeType)
          .build()
      )
      player.prepare()
    }

    AndroidView(
      factory = {
        PlayerView(context).apply {
          setUseController(true)
          rootView.apply {
            // Looks up child views by Media3 id: the settings button is hidden, while the
            // controller, bottom bar and progress area are forced visible.
            findViewById<View>(androidx.media3.ui.R.id.exo_settings).visibility = View.GONE
            setShowSubtitleButton(false)
            findViewById<View>(androidx.media3.ui.R.id.exo_controller).visibility = View.VISIBLE
            setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
            findViewById<View>(androidx.media3.ui.R.id.exo_bottom_bar).visibility = View.VISIBLE
            findViewById<View>(androidx.media3.ui.R.id.exo_progress_placeholder).visibility = View.VISIBLE
          }
          setShowNextButton(false)
          setShowPreviousButton(false)
          setShowFastForwardButton(true)
          setShowRewindButton(true)
          // The controls hide after 2000 ms without interaction.
          setControllerShowTimeoutMs(2_000)
          setControllerAutoShow(controllerAutoShow)
          rootView.apply {
            // Replaces the button's built-in handler so that every user toggle is also reported to
            // onPlayingChanged.
            findViewById<AppCompatImageButton>(androidx.media3.ui.R.id.exo_play_pause).setOnClickListener {
              if (player.isPlaying) {
                player.pause()
                onPlayingChanged(false)
              } else {
                // A finished video is rewound before play. For example, at position 30000 of 30000
                // ms it seeks to 0 and starts from the beginning.
                if (player.contentPosition >= player.duration) {
                  player.seekTo(0)
                }
                player.play()
                onPlayingChanged(true)
              }
            }
          }
          this.player = player
          // A transparent background lets the background set through the modifier show through.
          setBackgroundColor(Color.TRANSPARENT)
        }
      },
      modifier = modifier
    )
  } else {
    Box(
      modifier = modifier.background(ThemeColors.fill3).border(BorderStroke(1.dp, ThemeColors.fill1)),
      contentAlignment = Alignment.Center
    ) {
      Text(
        text = "ExoPlayer cannot be rendered in Compose previews.",
        color = ThemeColors.textSolid1Support,
        textAlign = TextAlign.Center,
        style = TextStyles.Label16Alt
      )
    }
  }
}
