/*
 * Shows the shared size-adaptive image content in a centered BoxWithConstraints whose width comes
 * from the caller's modifier.
 */
package app.auth.ui

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

// Hosts PreviewSamples.boxWithConstraintsContent inside a BoxWithConstraints
@Composable
fun BoxWithConstraintsPreview(modifier: Modifier = Modifier) {
  // The content lambda reads maxWidth from this box, so a caller width of 90dp gives a 64dp image.
  BoxWithConstraints(
    modifier = modifier,
    contentAlignment = Alignment.Center,
    content = PreviewSamples.boxWithConstraintsContent,
  )
}
