package ynab.overview.tabs.budget;

public interface EditErrorDialogInjector {
  /**
   * The dialog base casts generatedComponent() to this type. A mismatch throws ClassCastException.
   */
  void injectEditErrorDialogFragment(EditErrorDialogFragment editErrorDialogFragment);
}
