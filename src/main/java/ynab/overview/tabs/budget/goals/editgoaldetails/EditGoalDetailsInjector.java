package ynab.overview.tabs.budget.goals.editgoaldetails;

/**
 * The object returned by generatedComponent() must implement this interface, because
 * HiltEditGoalDetailsFragment.inject() casts to it.
 */
public interface EditGoalDetailsInjector {
  void inject(EditGoalDetailsFragment target);
}
