/*
 * Holds two fixed lambdas: a ColumnScope one that draws nothing, and one that shows
 * BillingFailureScreen with three no-op callbacks.
 */
package ynab.billing.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

internal object EmptyScreenComposables {

  val emptyScreenLambda: @Composable ColumnScope.() -> Unit = {}

  val emptyContentLambda: @Composable () -> Unit = {
    BillingFailureScreen({}, {}, {})
  }
}
