/*
 * Renders a title above a message, both centered in the app's text color, inside a column whose
 * width stays between 288 and 350 dp.
 */
package ynab.overview.tabs.accounts.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.keys.AppColors
import app.keys.TextStyles

@Composable
internal fun TitleAndMessage(
  title: String,
  message: String,
  modifier: Modifier = Modifier,
) {
  // The caller's modifier comes first, and widthIn is applied before padding, so the 20 dp padding
  // falls inside the 288–350 dp bounds and leaves the text 248–310 dp wide.
  Column(
    modifier = modifier.widthIn(min = 288.dp, max = 350.dp).padding(20.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Text(
      text = title,
      color = colorResource(id = AppColors.text),
      textAlign = TextAlign.Center,
      style = TextStyles.Title5,
    )

    // A fixed 4 dp gap separates the title from the message.
    Spacer(modifier = Modifier.height(4.dp))

    // The copy raises the line height to 22 sp and leaves the rest of Body2 unchanged.
    Text(
      text = message,
      color = colorResource(id = AppColors.text),
      textAlign = TextAlign.Center,
      style = TextStyles.Body2.copy(lineHeight = 22.sp),
    )
  }
}
