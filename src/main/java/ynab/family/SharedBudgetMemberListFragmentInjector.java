package ynab.family;

public interface SharedBudgetMemberListFragmentInjector {
    /**
     * The fragment base casts the result of generatedComponent() to this type and calls it once.
     */
    void injectSharedBudgetMemberListFragment(SharedBudgetMemberListFragment sharedBudgetMemberListFragment);
}
