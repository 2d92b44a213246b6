package ynab.overview.tabs.budget.edit;

import dagger.internal.Preconditions;
import kotlinx.coroutines.flow.Flow;
import app.currency.CurrencyFormatter;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryAmountEditorFactory2 {
  public static CategoryAmountEditor createEditor(
      Flow<CurrencyFormatter> currencyFormatter,
      V8SharedLibrary v8SharedLibrary) {
    // The editor comes from CategoryAmountEditorFactory.createEditor and is checked for null
    // before it is returned.
    return Preconditions.checkNotNullFromProvides(CategoryAmountEditorFactory.INSTANCE.createEditor(currencyFormatter, v8SharedLibrary));
  }
}
