/*
 * Shows YnabMonthPicker inside a Compose Dialog and passes month taps and dismiss requests through
 * to the caller's callbacks. The caller's modifier gets a test tag for the dialog case.
 */
package ynab.app.navigation

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.window.Dialog
import java.time.YearMonth

@SuppressLint("InvalidDesignApi")
@Composable
fun YnabMonthPickerDialog(
  viewState: YnabMonthPickerViewState,
  onMonthTapped: (YearMonth) -> Unit,
  onDismissRequest: () -> Unit,
  modifier: Modifier = Modifier,
) {

  Dialog(
    onDismissRequest = onDismissRequest,
  ) {

    YnabMonthPicker(
      viewState = viewState,
      onMonthTapped = onMonthTapped,
      modifier = modifier.testTag("month-picker-in-dialog"),
    )
  }
}
