package ynab.overview.tabs.budget.bottomsheets;

/**
 * The object returned by generatedComponent() must implement this interface, because
 * HiltAutoAssignBottomSheet.inject() casts to it.
 */
public interface AutoAssignBottomSheetInjector {
  void inject(AutoAssignBottomSheetFragment target);
}
