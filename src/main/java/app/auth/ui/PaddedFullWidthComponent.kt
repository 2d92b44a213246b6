package app.auth.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.components.ResourceTextComponents

// ResourceTextComponent without padding and with a 4dp spacing
@Composable
fun PaddedFullWidthComponent(
  modifier: Modifier = Modifier,
) {
  // Caller modifiers come before fillMaxWidth() in the chain. With zero padding, the 4dp gap is the only
  // spacing added here.
  ResourceTextComponents.ResourceTextComponent(
    null,
    modifier = modifier.fillMaxWidth(),
    padding = PaddingValues(0.dp),
    gap = 4.dp,
  )
}
