package links

import androidx.compose.foundation.clickable
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.Role
import app.keys.AppColors

/** A tappable line of text in the link colour. */
@Composable
fun LinkText(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Text(text = text, color = colorResource(AppColors.linkText), modifier = modifier.clickable(role = Role.Button, onClick = onClick))
}
