package ynab.family;

public interface MemberDetailsFragmentInjector {
    /**
     * The fragment base casts the result of generatedComponent() to this type and calls it once.
     */
    void injectMemberDetailsFragment(MemberDetailsFragment memberDetailsFragment);
}
