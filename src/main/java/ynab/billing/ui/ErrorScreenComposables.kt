/*
 * Holds the error screen's lambdas: a ColumnScope action button that opens the support page, and
 * content that centers the error title and description in a column.
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.TextActionButton
import ynab.billing.ResourceIds

/**
 * Composable lambdas for the error screen.
 */
internal object ErrorScreenComposables {

  /**
   * The context is read from LocalContext during composition and captured by the click lambda. The
   * click runs outside composition, where LocalContext cannot be read.
   */
  val errorScreenLambda: @Composable ColumnScope.() -> Unit = {
    val context = LocalContext.current
    TextActionButton(
      stringResource(ResourceIds.errorActionText),
      { showSupportPage(context) },
      Modifier.padding(8.dp),
      contentPadding = androidx.compose.material.ButtonDefaults.TextButtonContentPadding,
    )
  }

  val errorContentLambda: @Composable () -> Unit = {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
      // BillingMessage gets ResourceIds values here and keeps its default textAlign and textStyle.
      BillingMessage(
        title = ResourceIds.errorTitle,
        message = ResourceIds.errorDescription,
      )
    }
  }
}
