/*
 * Assigns the supplied view-model factory to the fragment's sharedBudgetMemberListViewModelFactory
 * field; the class keeps no state and performs no checks.
 */
package ynab.family;

public final class SharedBudgetMemberListFragmentMembers {
    public static void injectDependency(SharedBudgetMemberListFragment sharedBudgetMemberListFragment, SharedBudgetMemberListViewModelFactory sharedBudgetMemberListViewModelFactory) {
        sharedBudgetMemberListFragment.sharedBudgetMemberListViewModelFactory = sharedBudgetMemberListViewModelFactory;
    }
}
