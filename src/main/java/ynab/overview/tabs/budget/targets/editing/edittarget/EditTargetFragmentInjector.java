package ynab.overview.tabs.budget.targets.editing.edittarget;

/**
 * inject() casts the object from q() to this interface.
 */
public interface EditTargetFragmentInjector {
  void injectEditTargetFragment(EditTargetFragment editTargetFragment);
}
