package ynab.overview.tabs.budget.targets.editing.edittarget;

/**
 * inject() casts the object from generatedComponent() to this interface.
 */
public interface EditTargetFragmentInjector {
  void injectEditTargetFragment(EditTargetFragment editTargetFragment);
}
