/*
 * Shows a modal alert: a rounded card with an optional decoration image, a centered title, a body
 * and a stack of full-width buttons. showAlertDialog wraps everything in a Dialog, places
 * DecorationIcon edge to edge above an inner padded column, and reads AlertCardLayout for top
 * spacing and body alignment. Buttons appear top to bottom in list order.
 */
package ui.alert

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import app.buttons.FilledIconButton
import app.buttons.secondaryButtonColors
import app.keys.AppColors
import app.keys.TextStyles

@SuppressLint("InvalidDesignApi")
@Composable
fun showAlertDialog(
  title: String,
  body: String,
  buttons: List<AlertButtonData>,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
  layout: AlertCardLayout = AlertCardLayout(),
  icon: Int? = null,
) {
  // A back press or outside tap only calls onDismissRequest; the dialog stays until the caller
  // stops composing it.
  Dialog(onDismissRequest = onDismissRequest) {
    Column(
      modifier =
        modifier
          .clip(RoundedCornerShape(8.dp))
          .background(colorResource(AppColors.dialogBackground)),
    ) {
      // The icon sits outside the padded column, so it spans the card's full width.
      if (icon != null) {
        DecorationIcon(icon = icon, layout = layout)
      }
      Column(
        modifier =
          Modifier
            .padding(
              top =
                if (layout.useInternalPadding) {
                  16.dp
                } else {
                  0.dp
                },
              start = 16.dp,
              end = 16.dp,
              bottom = 16.dp,
            ),
      ) {
        if (layout.useInternalPadding) {
          Spacer(Modifier.height(8.dp))
        }
        Text(
          text = title,
          modifier = Modifier.fillMaxWidth(),
          color = colorResource(AppColors.dialogText),
          textAlign = TextAlign.Center,
          style = TextStyles.style16,
        )

        Spacer(Modifier.height(8.dp))

        Text(
          text = body,
          modifier = Modifier.fillMaxWidth(),
          color = colorResource(AppColors.dialogText),
          textAlign = layout.bodyAlign,
          style = TextStyles.style14,
        )

        Spacer(Modifier.height(16.dp))

        // Each button adds 8dp of top padding, so the first one sits 24dp below the body; an empty
        // list leaves only the 16dp spacer and the bottom padding.
        for (button in buttons) {
          FilledIconButton(
            modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
            title = button.title,
            enabled = button.enabled,
            colors = button.role ?: secondaryButtonColors(),
            onClick = { button.action() },
          )
        }
      }
    }
  }
}
