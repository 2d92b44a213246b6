/*
 * Assigns a SelectGoalTypeViewModelFactory straight to the fragment's assistedViewModelFactory
 * field, which must be visible within the package.
 */
package ynab.overview.tabs.budget.goals.selectgoaltype;

public final class SelectGoalTypeFragmentInjections {
  public static void injectDependency(SelectGoalTypeFragment instance,
      SelectGoalTypeViewModelFactory dependency) {
    //noinspection all
    instance.assistedViewModelFactory = dependency;
  }
}
