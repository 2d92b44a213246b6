package ynab.overview.tabs.budget.bulkassign;

/**
 * The object returned by generatedComponent() must implement this interface, because
 * HiltBulkAssignFragment.inject() casts to it.
 */
public interface BulkAssignFragmentInjector {
  void inject(BulkAssignFragment target);
}
