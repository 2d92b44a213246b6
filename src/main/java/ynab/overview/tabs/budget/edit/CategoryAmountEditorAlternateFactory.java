package ynab.overview.tabs.budget.edit;

import O5.c_2;
import O5.d_2;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryAmountEditorAlternateFactory implements d_2 {
  public static CategoryAmountEditor createEditor(
      kotlinx.coroutines.flow.d_2<K8.b_2> currencyFormatter,
      V8SharedLibrary v8SharedLibrary) {
    // This matches CategoryAmountEditorFactory but uses provideAlternateEditor from the same
    // module.
    return c_2.c(CategoryAmountEditorModule.INSTANCE.provideAlternateEditor(currencyFormatter, v8SharedLibrary));
  }
}
