/*
 * Static helper that builds a CategoryAmountEditor through CategoryAmountEditorFactory.INSTANCE
 * from a formatter flow and the shared library.
 */
package ynab.overview.tabs.budget.edit;

import dagger.internal.Preconditions;
import kotlinx.coroutines.flow.Flow;
import app.currency.CurrencyFormatter;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryAmountEditorAlternateFactory {
  /**
   * A null editor from createAmountEditor makes checkNotNullFromProvides throw instead of being
   * returned.
   */
  public static CategoryAmountEditor createEditor(
      Flow<CurrencyFormatter> currencyFormatter,
      V8SharedLibrary v8SharedLibrary) {
    // This matches CategoryAmountEditorFactory2 but uses createAmountEditor from the same
    // factory.
    return Preconditions.checkNotNullFromProvides(CategoryAmountEditorFactory.INSTANCE.createAmountEditor(currencyFormatter, v8SharedLibrary));
  }
}
