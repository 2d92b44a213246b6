package ynab.overview.tabs.budget.reorder.groups;

/**
 * inject() relies on generatedComponent() returning an object of this type.
 */
public interface ReorderGroupsDialogFragmentInjector {
  void injectReorderGroupsDialogFragment(ReorderGroupsDialogFragment reorderGroupsDialogFragment);
}
