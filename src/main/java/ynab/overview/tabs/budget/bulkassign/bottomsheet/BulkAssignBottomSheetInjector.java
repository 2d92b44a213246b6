package ynab.overview.tabs.budget.bulkassign.bottomsheet;

/**
 * The object returned by generatedComponent() must implement this interface, because
 * HiltBulkAssignBottomSheet.inject() casts to it.
 */
public interface BulkAssignBottomSheetInjector {
  void inject(BulkAssignBottomSheetFragment target);
}
