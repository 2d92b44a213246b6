package ynab.overview.tabs.budget.edit;

import O5.c_2;
import O5.d_2;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class CategoryAmountEditorFactory implements d_2 {
  public static CategoryAmountEditor createEditor(
      kotlinx.coroutines.flow.d_2<K8.b_2> currencyFormatter,
      V8SharedLibrary v8SharedLibrary) {
    // The editor comes from CategoryAmountEditorModule.provideEditor and passes through c_2.c
    // before it is returned.
    return c_2.c(CategoryAmountEditorModule.INSTANCE.provideEditor(currencyFormatter, v8SharedLibrary));
  }
}
