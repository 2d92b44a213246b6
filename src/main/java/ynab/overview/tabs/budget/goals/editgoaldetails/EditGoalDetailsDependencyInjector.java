/*
 * Stores the given factory in an EditGoalDetailsFragment's assistedViewModelFactory field; a null
 * argument is stored unchanged.
 */
package ynab.overview.tabs.budget.goals.editgoaldetails;

public final class EditGoalDetailsDependencyInjector {
  public static void injectDependency(EditGoalDetailsFragment target,
      EditGoalDetailsViewModelFactory assistedViewModelFactory) {
    target.assistedViewModelFactory = assistedViewModelFactory;
  }
}
