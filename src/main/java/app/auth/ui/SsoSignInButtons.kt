/*
 * Stacks two full-width sign-in buttons in a column, 8 dp apart. A single callback reports which
 * provider was tapped: Google for the first button, Apple for the second.
 */
package app.auth.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.button.composeTextButton as TextButton
import app.ui.button.composeIconButton as TintedIconButton
import ynab.auth.compose.sections.SsoProvider

@Composable
fun SsoSignInButtons(
    onClick: (SsoProvider) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
    ) {
        // Each lambda fixes its own provider, so the caller needs just one handler that branches
        // on SsoProvider.
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onClick(SsoProvider.Google) },
        )
        Spacer(modifier = Modifier.height(8.dp))
        TintedIconButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onClick(SsoProvider.Apple) },
        )
    }
}
