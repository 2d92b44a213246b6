package header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.buttons.IconButton
import app.keys.AppColors
import icons.ChevronLeft
import icons.Icons
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import strings.Strings

/**
 * The questionnaire's top bar: back (when the step allows it), log out (with a session), and the
 * questionnaire's progress (0 to 100) under it. headerHeight is how far the page has scrolled,
 * capped by the caller; the bar rises by it.
 */
@Composable
fun QuestionnaireTopBar(
    progress: Float,
    showBackButton: Boolean,
    showLogOutButton: Boolean,
    onBack: () -> Unit,
    onLogOut: () -> Unit,
    headerHeight: Dp,
) {
    Column(Modifier.fillMaxWidth()) {
        TopAppBar(
            title = {},
            navigationIcon = if (showBackButton) {
                { IconButton(icon = Icons.ChevronLeft, contentDescription = stringResource(Strings.back), onClick = onBack) }
            } else null,
            actions = {
                if (showLogOutButton) {
                    TextButton(onClick = onLogOut) {
                        Text(stringResource(Strings.logOut), color = colorResource(AppColors.textPrimary))
                    }
                }
            },
            backgroundColor = colorResource(AppColors.background),
            elevation = headerHeight,
        )
        LinearProgressIndicator(
            progress = (progress / 100f).coerceIn(0f, 1f),
            modifier = Modifier.fillMaxWidth(),
        )
    }
}
